/*
 * Applies one of nineteen numbered conversions or a default trim, chosen by the id given at
 * construction, so one Function class covers many conversions over web3j values. The id never
 * changes after construction. Each case casts its input to the type it expects, so a mismatched
 * input throws ClassCastException.
 */
package app.web3.mapping;

import reflect.objectid.i_2;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.web3j.abi.EventEncoder;
import org.web3j.abi.TypeEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.Utils;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.crypto.Pair;
import org.web3j.protocol.admin.methods.response.TxPoolContent;
import org.web3j.protocol.core.methods.response.AbiDefinition;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.core.methods.response.EthFeeHistory;
import org.web3j.protocol.rx.JsonRpc2_0Rx;
import org.web3j.utils.Numeric;

public final class Web3ResultMapper implements Function {
   // Selects which of the mappings below apply() performs.
   public final int mappingId;

   /**
    * Any int is accepted; ids outside 0 to 18 reach the default branch.
    */
   public Web3ResultMapper(int mappingId) {
      this.mappingId = mappingId;
   }

   @Override
   public final Object apply(Object input) {
      // Cases 3 and 15 both return sequential streams over the input; case 2 returns the map's
      // live values view.
      switch (this.mappingId) {
         case 0:
            return TxPoolContent.TxPoolContentResult.a((Map)input);
         case 1:
            return TxPoolContent.TxPoolContentResult.b((Map)input);
         case 2:
            return ((Map)input).values();
         case 3:
            return ((Collection)input).stream();
         case 4:
            return new AbiDefinition.NamedType((AbiDefinition.NamedType)input);
         case 5:
            return AbiDefinition.NamedType.a((AbiDefinition.NamedType)input);
         case 6:
            // Parses a hex quantity string into a BigInteger; e.g. "0x1f" gives 31.
            return Numeric.decodeQuantity((String)input);
         case 7:
            return EthFeeHistory.FeeHistory.a((List)input);
         case 8:
            return JsonRpc2_0Rx.a((EthBlock.TransactionResult)input);
         case 9:
            return ((i_2)input).j();
         case 10:
            return EventEncoder.a((TypeReference)input);
         case 11:
            return ((Type)input).getTypeAsString();
         case 12:
            return TypeEncoder.encode((Type)input);
         case 13:
            return Utils.b((TypeReference)input);
         case 14:
            return Utils.d((Field)input);
         case 15:
            return ((List)input).stream();
         // Cases 16 and 17 wrap a String in Utf8String and read it back out.
         case 16:
            return new Utf8String((String)input);
         case 17:
            return ((Utf8String)input).getValue();
         case 18:
            return ((Pair)input).getFirst();
         default:
            // Runs for every unlisted id, including negatives; a null input throws
            // NullPointerException.
            return ((String)input).trim();
      }
   }
}
