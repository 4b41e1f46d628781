/*
 * Stateless static helpers that each run a short fixed sequence for Compose UI code: hash
 * combining, string building, path drawing, measuring, inspector properties and composer calls.
 * Each hash helper adds a value's hash to a running hash and then multiplies, so calls chain field
 * by field. The builder helpers mutate the caller's StringBuilder or PathBuilder.
 */
package app.ui.compose;

import androidx.compose.foundation.text.input.internal.selection.TextFieldPreparedSelection;
import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

/** Small shared code fragments used by the Compose UI code. */
public abstract class ComposeNode {
   /**
    * Adds offset before scaling; e.g. value 2, factor 3, offset 1, scale 0.5 gives (6 + 1) × 0.5 =
    * 3.5.
    */
   public static float scaledMulAdd(float value, float factor, float offset, float scale) {
      return (value * factor + offset) * scale;
   }

   /**
    * Example: running hash 1, multiplier 31 and a dp hashing to 5 give (5 + 1) × 31 = 186; int
    * overflow simply wraps.
    */
   public static int combineDpHash(int hash, int multiplier, float dp) {
      return (Dp.hashCode_impl(dp) + hash) * multiplier;
   }

   /**
    * Only the first step is relative; the rest are absolute, and close() returns to the subpath's
    * start, so the shape begins at the builder's current point.
    */
   public static void addRectPath(PathBuilder builder, float dx, float y1, float x, float y2) {
      builder.horizontalLineToRelative(dx);
      builder.verticalLineTo(y1);
      builder.horizontalLineTo(x);
      builder.verticalLineTo(y2);
      builder.close();
   }

   /**
    * Leaves the subpath open, unlike addRectPath, so the caller can keep drawing from x2.
    */
   public static void appendPathSegments(PathBuilder builder, float dy, float x1, float y1, float x2) {
      builder.verticalLineToRelative(dy);
      builder.lineTo(x1, y1);
      builder.horizontalLineTo(x2);
   }

   /**
    * Maps value relative to origin; e.g. (5 − 2) × 2 + 1 = 7.
    */
   public static float lerpScaled(float value, float origin, float scale, float offset) {
      return (value - origin) * scale + offset;
   }

   public static int combineFloatHash(int hash, int multiplier, float value) {
      return (Float.hashCode(value) + hash) * multiplier;
   }

   /**
    * Takes the value first, unlike most siblings; a swapped argument order still compiles, since
    * all three are int.
    */
   public static int combineIntHash(int value, int hash, int multiplier) {
      return (Integer.hashCode(value) + hash) * multiplier;
   }

   /**
    * A null value throws NullPointerException here.
    */
   public static int combineStringHash(int hash, int multiplier, String value) {
      return (value.hashCode() + hash) * multiplier;
   }

   public static int combineBoolHash(int hash, int multiplier, boolean value) {
      return (Boolean.hashCode(value) + hash) * multiplier;
   }

   /**
    * Hashes the packed long colour; like combineIntHash, the value comes first.
    */
   public static int combineColorHash(long color, int hash, int multiplier) {
      return (Color.hashCode_impl(color) + hash) * multiplier;
   }

   /**
    * Resets the cached horizontal position on selection's state but returns the length of other's
    * text, so the two arguments can be different objects.
    */
   public static int resetAndGetLength(TextFieldPreparedSelection selection, TextFieldPreparedSelection other) {
      selection.textPreparedSelectionState.resetCachedX();
      return other.text.length();
   }

   /**
    * Same two steps as resetAndGetLength, applied to a single selection.
    */
   public static int resetAndGetTextLength(BaseTextPreparedSelection selection) {
      selection.getState().resetCachedX();
      return selection.getText$foundation_release().length();
   }

   /**
    * Measures first, appends the result to placeables, and returns total plus increment whatever
    * size was measured.
    */
   public static int measureAndAccumulate(Measurable measurable, long constraints, ArrayList placeables, int total, int increment) {
      placeables.add(measurable.measure_BRTryo0(constraints));
      return total + increment;
   }

   /**
    * Depends on each element's hashCode, so equal lists contribute equally.
    */
   public static int combineListHash(List list, int hash, int multiplier) {
      return (list.hashCode() + hash) * multiplier;
   }

   /**
    * Writes the measure policy through composer and the resolved locals through localsComposer,
    * then hands back the composite-key-hash setter for the caller to apply.
    */
   public static Function2 updateNodeState(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy policy, Composer localsComposer, CompositionLocalMap locals) {
      Updater.set_impl_2(composer, policy, companion.getSetMeasurePolicy());
      Updater.set_impl_2(localsComposer, locals, companion.getSetResolvedCompositionLocals());
      return companion.getSetCompositeKeyHash();
   }

   /**
    * Writes into properties but returns info's property sequence, ready for the caller's next
    * entry.
    */
   public static ValueElementSequence addDpProperty(float value, ValueElementSequence properties, String name, InspectorInfo info) {
      properties.set(name, Dp.box_impl(value));
      return info.getProperties();
   }

   public static ValueElementSequence addBoolProperty(boolean value, ValueElementSequence properties, String name, InspectorInfo info) {
      properties.set(name, value);
      return info.getProperties();
   }

   /**
    * A null message is appended as "null"; returns the builder's full contents, not just the
    * message.
    */
   public static String appendExceptionMessage(Exception exception, StringBuilder builder) {
      builder.append(exception.getMessage());
      return builder.toString();
   }

   /**
    * Example: ("size=", 4, ')') gives "size=4)".
    */
   public static String concatStringIntChar(String prefix, int value, char suffix) {
      return (new StringBuilder(prefix)).append(value).append(suffix).toString();
   }

   /**
    * Example: ("p", 1, ", ", 2) gives "p1, 2".
    */
   public static String concatMixed(String prefix, int first, String separator, int second) {
      return (new StringBuilder(prefix)).append(first).append(separator).append(second).toString();
   }

   /**
    * Mutates the caller's builder and returns everything it holds so far.
    */
   public static String appendFloatChar(StringBuilder builder, float value, char suffix) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   public static String appendStringChar(StringBuilder builder, String value, char suffix) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   public static String appendBoolChar(StringBuilder builder, boolean value, char suffix) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   /**
    * Returns nothing; the formatted dp and the suffix stay in builder for the caller.
    */
   public static void appendDpString(float dp, StringBuilder builder, String suffix) {
      builder.append((Object) Dp.toString_impl(dp));
      builder.append(suffix);
   }

   /**
    * Stores value as the remembered slot before apply runs block with applyValue.
    */
   public static void updateAndApplyNode(int value, Composer composer, int applyValue, Function2 block) {
      composer.updateRememberedValue(value);
      composer.apply(applyValue, block);
   }

   public static void appendColorString(long color, StringBuilder builder, String suffix) {
      builder.append((Object) Color.toString_impl(color));
      builder.append(suffix);
   }

   /**
    * The restore must pair with an earlier save on the same canvas; the size is set only after it.
    */
   public static void restoreAndSetSize(DrawContext context, long size) {
      context.getCanvas().restore();
      context.setSize_uvyYCjk(size);
   }

   /**
    * Same closed-shape pattern as addRectPath, but it starts with an absolute line to (x1, y1).
    */
   public static void addLinePath(PathBuilder builder, float x1, float y1, float y2, float x2) {
      builder.lineTo(x1, y1);
      builder.verticalLineTo(y2);
      builder.horizontalLineTo(x2);
      builder.close();
   }

   /**
    * Runs content inside the open node, ends that node afterwards, and returns whether tracing is
    * on for the caller's use.
    */
   public static boolean invokeAndEndNode(Function2 content, Composer composer, int changed) {
      content.invoke(composer, changed);
      composer.endNode();
      return ComposerKt.isTraceInProgress();
   }

   /**
    * Ends the replace group before the node, the reverse of the order they were opened in, as
    * Compose nesting requires.
    */
   public static boolean endReplaceAndNode(Composer composer) {
      composer.endReplaceGroup();
      composer.endNode();
      return ComposerKt.isTraceInProgress();
   }
}
