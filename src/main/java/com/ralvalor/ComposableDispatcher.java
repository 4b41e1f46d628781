package com.ralvalor;

import O2.p_2;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.components.MessageBubbleKt;
import com.ralvalor.ui.screens.ai.AIAssistantScreenKt;
import com.ralvalor.ui.screens.settings.SettingsScreenKt;
import com.ralvalor.ui.screens.wallet.WalletScreenKt;

public final class ComposableDispatcher implements p_2 {

   public final int kind;

   public final int index;

   /**
    * Argument order is index then kind, the reverse of the field order, so callers pass the change
    * flags first.
    */
   public ComposableDispatcher( int index, int kind ) {
      this.kind = kind;
      this.index = index;
   }

   @Override
   public final Object invoke( Object composer, Object flags ) {
      // Any kind outside 0 to 4 falls through to the wallet prompt restart.
      switch (this.kind) {
         case 0:
            // Each branch restarts one composable, passing index through as its change flags.
            return AppKt.HermesApp$lambda$1$lambda$0(this.index, (Composer)composer, (Integer)flags);
         case 1:
            return MessageBubbleKt.NFTAttachment$lambda$2(this.index, (Composer)composer, (Integer)flags);
         case 2:
            return MessageBubbleKt.TokenAttachment$lambda$1(this.index, (Composer)composer, (Integer)flags);
         case 3:
            return AIAssistantScreenKt.AIAssistantScreen$lambda$6$lambda$5(this.index, (Composer)composer, (Integer)flags);
         case 4:
            return SettingsScreenKt.FeeRow$lambda$93(this.index, (Composer)composer, (Integer)flags);
         default:
            return WalletScreenKt.NoWalletPrompt$lambda$3(this.index, (Composer)composer, (Integer)flags);
      }
   }
}
