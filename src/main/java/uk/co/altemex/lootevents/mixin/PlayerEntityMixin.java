package uk.co.altemex.lootevents.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.co.altemex.lootevents.LootEventSystem;
import uk.co.altemex.lootevents.command.CommandUtil;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    // Keeps event participants from dropping items; the stack goes back into the inventory, and
    // only what does not fit is dropped as usual
    @Inject(method = "drop(Lnet/minecraft/world/item/ItemStack;ZZ)Lnet/minecraft/world/entity/item/ItemEntity;",
        at = @At("HEAD"),
        cancellable = true
    )
    private void preventItemDrop(class_1799 itemStack, boolean throwRandomly, boolean retainOwnership, CallbackInfoReturnable<class_1542> cir) {
        // The double cast goes through Object because the mixin class is not a subtype of the
        // target class at compile time.
        class_1657 player = (class_1657) (Object) this;

        // Drops are blocked only while an event is prepared or started, and only for players
        // listed in the event's participants.
        if (!player.method_37908().method_8608() &&
            ((LootEventSystem.isEventPrepared() || LootEventSystem.isEventStarted()) &&
            LootEventSystem.getPlayers().containsKey(player.method_5845()))
        ) {
            // The stack is handed back first, because a null result means the drop creates no
            // item entity.
            player.method_31548().method_7394(itemStack);
            if (!itemStack.method_7960()) {
                return;
            }
            cir.setReturnValue(null);
            player.method_7353(CommandUtil.failText("You cannot drop items when participating in an event!"), false);
            cir.cancel();
        }
    }
}
