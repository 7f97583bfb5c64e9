/*
 * Changes three methods of class_1959 so snow and ice form more widely once isSnowActive holds.
 * The getPrecipitation result is swapped on return, while canSetSnow and canSetIce are answered at
 * their start, replacing the original logic when snow is active and leaving it alone otherwise.
 */
package codex.freezingapocalypse.mixin;

import codex.freezingapocalypse.FreezingApocalypse;

import net.minecraft.class_1944;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_3612;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1959.class)
public class BiomeMixin {

    @Inject(method = "getPrecipitation", at = @At("RETURN"), cancellable = true)
    private void freezingApocalypse_forceSnow(
            class_2338 pos,
            CallbackInfoReturnable<class_1959.class_1963> cir
    ) {
        // No world is passed to this hook, so only the day is tested, not the world key; only
        // field_9382 is replaced and other values pass through.
        if (FreezingApocalypse.isSnowActive(FreezingApocalypse.currentDay)
                && cir.getReturnValue() == class_1959.class_1963.field_9382) {
            cir.setReturnValue(class_1959.class_1963.field_9383);
        }
    }

    @Inject(method = "canSetSnow", at = @At("HEAD"), cancellable = true)
    private void freezingApocalypse_canSetSnow(
            class_4538 world,
            class_2338 pos,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // When snow is inactive no value is set, so the original method runs.
        if (!FreezingApocalypse.isSnowActive(world)) return;
        // Heights below method_31607, or at or above method_31600, never get a snow or ice
        // placement.
        if (pos.method_10264() < world.method_31607()
                || pos.method_10264() >= world.method_31600()) {
            cir.setReturnValue(false);
            return;
        }
        // A light level of 10 or more at the position blocks placement: 9 still passes, 10 fails.
        if (world.method_8314(class_1944.field_9282, pos) >= 10) {
            cir.setReturnValue(false);
            return;
        }
        class_2680 state = world.method_8320(pos);
        // Snow needs the block to be empty or already class_2246.field_10477, and that block's
        // default state must pass method_26184 at the position.
        boolean canReplace = state.method_26215()
                || state.method_27852(class_2246.field_10477);
        cir.setReturnValue(canReplace
                && class_2246.field_10477
                .method_9564()
                .method_26184(world, pos));
    }

    @Inject(
            method = "canSetIce(Lnet/minecraft/world/WorldView;Lnet/minecraft/util/math/BlockPos;Z)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private void freezingApocalypse_canSetIce(
            class_4538 world,
            class_2338 pos,
            boolean doWaterCheck,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (!FreezingApocalypse.isSnowActive(world)) return;
        if (pos.method_10264() < world.method_31607()
                || pos.method_10264() >= world.method_31600()) {
            cir.setReturnValue(false);
            return;
        }
        if (world.method_8314(class_1944.field_9282, pos) >= 10) {
            cir.setReturnValue(false);
            return;
        }
        class_2680 state = world.method_8320(pos);
        // Ice is allowed only where the fluid is field_15910 and the block is a class_2404; any
        // other position returns false.
        if (world.method_8316(pos).method_15772() == class_3612.field_15910
                && state.method_26204() instanceof class_2404) {
            if (!doWaterCheck) {
                cir.setReturnValue(true);
                return;
            }
            // With the water check on, ice forms unless all four offset positions pass
            // method_22351; one failing offset is enough to return true.
            boolean surroundedByWater =
                    world.method_22351(pos.method_10067())
                            && world.method_22351(pos.method_10078())
                            && world.method_22351(pos.method_10095())
                            && world.method_22351(pos.method_10072());
            cir.setReturnValue(!surroundedByWater);
        } else {
            cir.setReturnValue(false);
        }
    }
}
