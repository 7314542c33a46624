/*
 * Runs at the start of the item entity's player-touch handling to divert pickups during a loot
 * event. A participant's touch passes the stack to LootEventSystem.addLoot. If addLoot accepts it,
 * the entity's stack is replaced and vanilla handling continues; if not, vanilla handling is
 * cancelled. Non-participants are blocked only from items the event system tracks.
 */
package uk.co.altemex.lootevents.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.co.altemex.lootevents.LootEventSystem;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin {

    @Shadow
    public abstract class_1799 method_6983();

    @Shadow
    public abstract void method_6979(class_1799 stack);

    // During an event, participants collect items into their event loot; others can't pick up event items
    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void onPickup(class_1657 player, CallbackInfo ci) {
        // Unless the world's method_8608 is false, an event is started and pickups are blocked,
        // vanilla pickup runs unchanged.
        if(!player.method_37908().method_8608() && LootEventSystem.isEventStarted() && LootEventSystem.pickupsBlocked()){
            if(LootEventSystem.getPlayers().containsKey(player.method_5845())) {
                if(LootEventSystem.addLoot(player, method_6983())){
                    // The callback is not cancelled, so vanilla handling continues with the
                    // replaced stack.
                    method_6979(class_1799.field_8037);
                }else{
                    // A rejected item stays in the world for everyone.
                    ci.cancel();
                }
            }else{
                // Items the event system does not track stay open to normal pickup.
                if(LootEventSystem.isItemEntityTracked((class_1542) (Object) this)) {
                    ci.cancel();
                }
            }
        }
    }
}
