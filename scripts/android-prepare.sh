#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (classes into the class folders, keeping the
# *.kotlin_module files) and builds the app's resources with Debian's aapt: the R classes of the
# libraries and target/resources.ap_ for Robolectric. com/ralvalor/R.java stays the source's own.
set -e
t=target
rm -rf $t/aar-x $t/generated-sources/aapt
mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/aapt
res="-S src/main/res"
pkgs=""
for f in $t/aar/test/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar-x/$n
  unzip -qo "$f" -d "$d"
  if [ -f $t/aar/main/$n.aar ]; then out=$t/classes; else out=$t/test-classes; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  [ "$out" = $t/classes ] || continue
  if [ -d "$d/res" ]; then
    # This aapt reads neither <id name="x"/> nor android:lStar.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -f $t/classes/META-INF/MANIFEST.MF $t/test-classes/META-INF/MANIFEST.MF
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/aapt -F $t/resources.ap_
rm -f $t/generated-sources/aapt/com/ralvalor/R.java
javac -nowarn -d $t/classes $(find $t/generated-sources/aapt -name R.java)
