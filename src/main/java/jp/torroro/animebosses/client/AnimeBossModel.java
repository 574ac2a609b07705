/*
 * Poses a player-shaped boss model on every call from the boss entity's kind, action code and
 * action age, and defines the mesh with four extra chest parts under the body. m_6973_ lets
 * PlayerModel pose the parts first and snapshots that pose in ActionBasePose. It then either adds
 * an idle stance on top (action 0), plays a phase-change pose (codes 90 and up), or zeroes body
 * and limbs and dispatches to one per-kind animation through a remap table. The result always goes
 * through sanitizePose; for non-zero actions it is then blended back toward the snapshot near the
 * start and end of the action. Every step writes straight into the shared ModelPart angle fields,
 * so the order of steps matters.
 */
package jp.torroro.animebosses.client;

import jp.torroro.animebosses.entity.AnimeBossEntity;
import jp.torroro.animebosses.entity.BossKind;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Extends PlayerModel to reuse the inherited part fields and the parent's posing. ActionBasePose
 * labels f_102810_ as body, f_102808_ as head, f_102811_ and f_102812_ as right and left arm, and
 * f_102813_ and f_102814_ as right and left leg. The three angle fields f_104203_, f_104204_ and
 * f_104205_ are the ones Rotation stores as x, y and z, and the comments below use those labels.
 */
public final class AnimeBossModel extends PlayerModel<AnimeBossEntity> {
    /**
     * Used both as a fixed arm angle (-HALF_PI) and inside wave phases such as age * HALF_PI / 2,
     * which advance the phase by a quarter of HALF_PI per tick of age.
     */
    private static final float HALF_PI = (float) (Math.PI / 2.0D);
    /**
     * Each of these four child names is used twice: createBodyLayer adds a part under body with
     * it, and the constructor fetches that part again. Keeping one constant for both uses ties the
     * two sides together.
     */
    private static final String REZE_CHEST_BASE = "reze_chest_base";
    private static final String REZE_CHEST_WEAR = "reze_chest_wear";
    private static final String MEMEKO_CHEST_BASE = "memeko_chest_base";
    private static final String MEMEKO_CHEST_WEAR = "memeko_chest_wear";
    /**
     * Kept as fields so m_6973_ can set each part's f_104207_ flag on every call without looking
     * the part up by name.
     */
    private final ModelPart rezeChestBase;
    private final ModelPart rezeChestWear;
    private final ModelPart memekoChestBase;
    private final ModelPart memekoChestWear;

    /**
     * root has to come from a layer built by createBodyLayer with the same slim value, because the
     * four chest parts are fetched by name from the body child. The lookups come after super(root,
     * slim) because they go through the inherited field f_102810_.
     */
    public AnimeBossModel(ModelPart root, boolean slim) {
        super(root, slim);
        this.rezeChestBase = this.f_102810_.m_171324_(REZE_CHEST_BASE);
        this.rezeChestWear = this.f_102810_.m_171324_(REZE_CHEST_WEAR);
        this.memekoChestBase = this.f_102810_.m_171324_(MEMEKO_CHEST_BASE);
        this.memekoChestWear = this.f_102810_.m_171324_(MEMEKO_CHEST_WEAR);
    }

    /**
     * Starts from the stock player mesh (PlayerModel.m_170825_ with f_171458_ deformation) and
     * hangs four chest parts under the child named "body". Each part is two cubes split at x = 0,
     * one from -3.90 and one from 0.00, each 3.90 wide and 3.30 high from y 1.55, so together they
     * span x -3.90 to 3.90. All four parts use the pose PartPose.f_171404_.
     */
    public static LayerDefinition createBodyLayer(boolean slim) {
        MeshDefinition mesh = PlayerModel.m_170825_(CubeDeformation.f_171458_, slim);
        PartDefinition body = mesh.m_171576_().m_171597_("body");
        // Reze base is 1.335 deep from z -3.085 with deformation 0.025, so its back face sits at z
        // -1.75. Its two cubes use m_171514_ offsets (19, 19) and (23, 19).
        body.m_171599_(REZE_CHEST_BASE, CubeListBuilder.m_171558_()
                .m_171514_(19, 19)
                .m_171488_(-3.90F, 1.55F, -3.085F, 3.90F, 3.30F, 1.335F,
                        new CubeDeformation(0.025F))
                .m_171514_(23, 19)
                .m_171488_(0.00F, 1.55F, -3.085F, 3.90F, 3.30F, 1.335F,
                        new CubeDeformation(0.025F)),
                PartPose.f_171404_);
        // The Reze wear layer has the same size but starts 0.08 further out, at z -3.165, and uses
        // the larger deformation 0.055, so it surrounds the base part. Its offsets move to row 35.
        body.m_171599_(REZE_CHEST_WEAR, CubeListBuilder.m_171558_()
                .m_171514_(19, 35)
                .m_171488_(-3.90F, 1.55F, -3.165F, 3.90F, 3.30F, 1.335F,
                        new CubeDeformation(0.055F))
                .m_171514_(23, 35)
                .m_171488_(0.00F, 1.55F, -3.165F, 3.90F, 3.30F, 1.335F,
                        new CubeDeformation(0.055F)),
                PartPose.f_171404_);
        // Memeko base is deeper than Reze's (1.800 instead of 1.335) and starts at z -3.550.
        // -3.550 + 1.800 = -1.75, so both base parts share the same back face.
        body.m_171599_(MEMEKO_CHEST_BASE, CubeListBuilder.m_171558_()
                .m_171514_(19, 19)
                .m_171488_(-3.90F, 1.55F, -3.550F, 3.90F, 3.30F, 1.800F,
                        new CubeDeformation(0.025F))
                .m_171514_(23, 19)
                .m_171488_(0.00F, 1.55F, -3.550F, 3.90F, 3.30F, 1.800F,
                        new CubeDeformation(0.025F)),
                PartPose.f_171404_);
        // Memeko wear again starts 0.08 further out, at z -3.630, with deformation 0.055. -3.630 +
        // 1.800 = -1.83, which matches Reze wear's -3.165 + 1.335.
        body.m_171599_(MEMEKO_CHEST_WEAR, CubeListBuilder.m_171558_()
                .m_171514_(19, 35)
                .m_171488_(-3.90F, 1.55F, -3.630F, 3.90F, 3.30F, 1.800F,
                        new CubeDeformation(0.055F))
                .m_171514_(23, 35)
                .m_171488_(0.00F, 1.55F, -3.630F, 3.90F, 3.30F, 1.800F,
                        new CubeDeformation(0.055F)),
                PartPose.f_171404_);
        // The mesh, with its four extra parts, is wrapped together with the size 64 by 64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Pose entry point for each render. super runs first, so the parent's pose for these inputs is
     * what the base snapshot captures and what idle mode builds on.
     */
    @Override
    public void m_6973_(AnimeBossEntity boss, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        super.m_6973_(boss, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The snapshot is taken before any action code writes angles. If it were taken after the
        // dispatch, the closing blend would mix the action pose with itself and the fade in and
        // out would be lost.
        ActionBasePose basePose = ActionBasePose.capture(this);
        boolean reze = boss.getBossKind() == BossKind.REZE;
        boolean memeko = boss.getBossKind() == BossKind.MEMEKO;
        // These flags are set on every call, not only when the kind changes, so they always follow
        // the current kind. For any kind other than REZE or MEMEKO, all four flags are false.
        this.rezeChestBase.f_104207_ = reze;
        this.rezeChestWear.f_104207_ = reze;
        this.memekoChestBase.f_104207_ = memeko;
        this.memekoChestWear.f_104207_ = memeko;
        int action = boss.getActionCode();
        // Fraction of a tick between the entity's tick counter f_19797_ and ageInTicks, passed
        // through m_14036_ with bounds 0 and 1. For example, ageInTicks 100.4 with f_19797_ 100
        // gives 0.4, which is added to getActionAge so poses move smoothly between ticks.
        float partialTick = Mth.m_14036_(ageInTicks - boss.f_19797_, 0.0F, 1.0F);
        float age = boss.getActionAge() + partialTick;

        // Action 0 does not reset anything. idleCombatPose adds to the parent's angles and mixes
        // against them, so zeroing them first would remove the inherited walk and look pose.
        if (action == 0) {
            idleCombatPose(boss, ageInTicks, limbSwingAmount);
        } else if (action >= 90) {
            resetActionPose();
            phaseTransition(action, age);
        } else {
            // The reset zeroes body and limbs but not the head, so the cases that add to f_102808_
            // build on the parent's head angles.
            resetActionPose();
            // Raw codes 1 to 10 are first mapped through the kind's table. For example, AKAZA
            // action 3 reads index 3 of its table and plays case 6, and REZE action 2 plays case
            // 11.
            switch (boss.getBossKind()) {
                case AKAZA -> animateAkaza(remap(action, new int[] { 0, 3, 2, 6, 4, 7, 8, 11, 9, 10, 5 }), age);
                case REZE -> {
                    animateReze(remap(action, new int[] { 0, 1, 11, 7, 9, 6, 2, 8, 5, 3, 4 }), age);
                }
                case GOJO -> animateGojo(remap(action, new int[] { 0, 4, 1, 6, 2, 3, 8, 9, 11, 5, 12 }), age);
                case MEMEKO -> animateMemeko(remap(action, new int[] { 0, 11, 3, 2, 9, 5, 12, 4, 6, 1, 10 }), age);
                // Kinds without their own table animate the raw code with genericAttack.
                default -> genericAttack(action, age);
            }
        }

        // Limits run on every path, idle included, and they run before the blend. As a result, the
        // blend mixes the limited action pose with the snapshot, not the raw overshooting angles.
        sanitizePose();

        if (action != 0) {
            // Phase changes fade in over 5 ticks and out over 7; all other actions fade in over 4
            // and out over 6.
            float startTicks = action >= 90 ? 5.0F : 4.0F;
            float endTicks = action >= 90 ? 7.0F : 6.0F;
            // Ticks left before getActionDurationHint. For example, hint 20 at age 17 leaves 3, so
            // the fade-out term is smooth(3 / 6) = smooth(0.5) = 0.5.
            float remaining = boss.getActionDurationHint() - age;
            // The weight is the fade-in term times the fade-out term. At age 2 of a normal action
            // with hint 20, the fade-in term is smooth(2 / 4) = 0.5. The fade-out input is 18 / 6
            // = 3, which smooth bounds before its polynomial.
            float weight = smooth(age / startTicks) * smooth(remaining / endTicks);
            // The weight passes through m_14036_ with bounds 0 and 1, then each part mixes its
            // snapshot angles with its current angles by that weight.
            basePose.blendInto(this, Mth.m_14036_(weight, 0.0F, 1.0F));
        }

        // These six calls run last, so each of f_102809_, f_103378_, f_103374_, f_103375_,
        // f_103376_ and f_103377_ gets m_104315_ with its paired part after that part's final,
        // blended angles are set.
        this.f_102809_.m_104315_(this.f_102808_);
        this.f_103378_.m_104315_(this.f_102810_);
        this.f_103374_.m_104315_(this.f_102812_);
        this.f_103375_.m_104315_(this.f_102811_);
        this.f_103376_.m_104315_(this.f_102814_);
        this.f_103377_.m_104315_(this.f_102813_);
    }

    /**
     * Zeroes all three angles of body, both arms and both legs. The head keeps whatever the parent
     * set.
     */
    private void resetActionPose() {
        this.f_102810_.f_104203_ = 0.0F;
        this.f_102810_.f_104204_ = 0.0F;
        this.f_102810_.f_104205_ = 0.0F;
        this.f_102811_.f_104203_ = 0.0F;
        this.f_102811_.f_104204_ = 0.0F;
        this.f_102811_.f_104205_ = 0.0F;
        this.f_102812_.f_104203_ = 0.0F;
        this.f_102812_.f_104204_ = 0.0F;
        this.f_102812_.f_104205_ = 0.0F;
        this.f_102813_.f_104203_ = 0.0F;
        this.f_102813_.f_104204_ = 0.0F;
        this.f_102813_.f_104205_ = 0.0F;
        this.f_102814_.f_104203_ = 0.0F;
        this.f_102814_.f_104204_ = 0.0F;
        this.f_102814_.f_104205_ = 0.0F;
    }

    /**
     * Symmetric per-part limits in radians: body 1.15, head 1.35, arms 2.45, legs 2.05. Several
     * animations ask for more. For example, Reze's punch impact of -178 degrees is about -3.107
     * rad and ends up at -2.45 on the right arm.
     */
    private void sanitizePose() {
        clampPart(this.f_102810_, 1.15F);
        clampPart(this.f_102808_, 1.35F);
        clampPart(this.f_102811_, 2.45F);
        clampPart(this.f_102812_, 2.45F);
        clampPart(this.f_102813_, 2.05F);
        clampPart(this.f_102814_, 2.05F);
    }

    /**
     * Passes each of the three angles through m_14036_ with bounds -limit and limit, writing the
     * result back to the same field.
     */
    private static void clampPart(ModelPart part, float limit) {
        part.f_104203_ = Mth.m_14036_(part.f_104203_, -limit, limit);
        part.f_104204_ = Mth.m_14036_(part.f_104204_, -limit, limit);
        part.f_104205_ = Mth.m_14036_(part.f_104205_, -limit, limit);
    }

    /**
     * order is indexed by the raw code, so it needs at least 11 entries because index 10 is read.
     * Codes outside 1 to 10 are returned unchanged, including 0 and every code from 11 up. For
     * example, a raw 11 reaches case 11 directly.
     */
    private static int remap(int action, int[] order) {
        return action >= 1 && action <= 10 ? order[action] : action;
    }

    /**
     * Adds breathing and sway offsets to the parent's pose and mixes the arms toward a guard
     * stance, weighted by stance, which drops as walk grows. walk 0 gives 1, and walk 0.4 gives 1
     * - 0.62 = 0.38. From about 0.645 on, the value handed to m_14036_ is 0 or less, leaving the
     * parent's arm angles.
     */
    private void idleCombatPose(AnimeBossEntity boss, float time, float walk) {
        float breath = Mth.m_14031_(time * 0.10F) * 0.028F;
        float balance = Mth.m_14031_(time * 0.045F) * 0.035F;
        // Extra arm lift for each phase above 1: phase 1 adds 0 and phase 3 adds 0.06.
        float phasePower = 0.03F * Math.max(0, boss.getPhase() - 1);
        float stance = Mth.m_14036_(1.0F - walk * 1.55F, 0.0F, 1.0F);
        this.f_102810_.f_104203_ += breath;
        this.f_102810_.f_104204_ += balance;
        // Body z and the arm angles below are mixed by m_14179_ with stance, between the parent's
        // angle and the guard value. Body x and y instead get breath and balance added outright,
        // walking or not.
        this.f_102810_.f_104205_ = Mth.m_14179_(stance, this.f_102810_.f_104205_, balance * 0.18F);
        this.f_102811_.f_104203_ = Mth.m_14179_(stance, this.f_102811_.f_104203_,
                -0.66F - breath - phasePower);
        this.f_102812_.f_104203_ = Mth.m_14179_(stance, this.f_102812_.f_104203_,
                -0.54F + breath - phasePower);
        this.f_102811_.f_104204_ = Mth.m_14179_(stance, this.f_102811_.f_104204_, -0.20F);
        this.f_102812_.f_104204_ = Mth.m_14179_(stance, this.f_102812_.f_104204_, 0.28F);
        this.f_102811_.f_104205_ = Mth.m_14179_(stance, this.f_102811_.f_104205_, 0.10F);
        this.f_102812_.f_104205_ = Mth.m_14179_(stance, this.f_102812_.f_104205_, -0.14F);
        // Leg z gets the sway added with opposite signs, scaled by stance, so the legs roll
        // against each other.
        this.f_102813_.f_104205_ += balance * 0.12F * stance;
        this.f_102814_.f_104205_ -= balance * 0.12F * stance;
        // The head y turns against 45 percent of the body's final y. This line has to stay after
        // the body y update.
        this.f_102808_.f_104204_ -= this.f_102810_.f_104204_ * 0.45F;
    }

    /**
     * rise eases in over the first 18 ticks, taking both arms' x from -0.35 to -0.35 - 1.75 =
     * -2.10. The shock wave's amplitude falls linearly from 1 at age 0 to 0 at age 42 and stays 0
     * after that. Codes 92 and up spread the arms' y to ±0.38, while 90 and 91 use ±0.23.
     */
    private void phaseTransition(int action, float age) {
        float rise = smooth(Math.min(age / 18.0F, 1.0F));
        float shock = Mth.m_14031_(age * 0.68F) * Math.max(0.0F, 1.0F - age / 42.0F);
        float phaseSpread = action >= 92 ? 0.38F : 0.23F;
        this.f_102810_.f_104203_ = -0.12F + shock * 0.04F;
        this.f_102808_.f_104203_ = -0.16F - shock * 0.035F;
        this.f_102811_.f_104203_ = -0.35F - rise * 1.75F;
        this.f_102812_.f_104203_ = -0.35F - rise * 1.75F;
        this.f_102811_.f_104204_ = -phaseSpread - shock * 0.05F;
        this.f_102812_.f_104204_ = phaseSpread + shock * 0.05F;
        this.f_102811_.f_104205_ = 0.38F + shock * 0.08F;
        this.f_102812_.f_104205_ = -0.38F - shock * 0.08F;
        this.f_102813_.f_104203_ = 0.18F;
        this.f_102814_.f_104203_ = -0.18F;
    }

    /**
     * Takes the remapped code. Cases 1 to 11 set explicit angles, and any other code goes to
     * genericAttack. fast and strike are shared by several cases; strike keeps only the
     * non-negative part of its wave.
     */
    private void animateAkaza(int action, float age) {
        float fast = Mth.m_14031_(age * 1.08F);
        float strike = positive(Mth.m_14031_(age * 0.83F));
        switch (action) {
            case 1 -> {
                // Alternating jabs. rightThrust and leftThrust are the positive parts of rhythm
                // and of its negation, so at most one of them is non-zero at a time. With punchArm
                // amount 0.08 + thrust * 0.92, the resting arm sits at x about -0.798 and a full
                // thrust reaches -1.70.
                float rhythm = Mth.m_14031_(age * HALF_PI / 2.0F);
                float rightThrust = positive(rhythm);
                float leftThrust = positive(-rhythm);
                // Body twist grows with the size of rhythm: at rhythm 1 the y angle is -(0.13 +
                // 0.22) = -0.35.
                this.f_102810_.f_104204_ = -rhythm * (0.13F + Math.abs(rhythm) * 0.22F);
                punchArm(this.f_102811_, 0.08F + rightThrust * 0.92F, -0.25F);
                punchArm(this.f_102812_, 0.08F + leftThrust * 0.92F, 0.25F);
                this.f_102813_.f_104203_ = -fast * 0.25F;
                this.f_102814_.f_104203_ = fast * 0.25F;
            }
            case 2 -> {
                // charge counts down linearly from 1 at age 0 to 0 at age 9, so the left arm's x
                // goes from -1.60 to -0.95.
                float charge = 1.0F - Math.min(age / 9.0F, 1.0F);
                this.f_102810_.f_104204_ = -0.28F + strike * 0.48F;
                this.f_102810_.f_104203_ = 0.12F;
                this.f_102811_.f_104203_ = -HALF_PI - strike * 0.18F;
                this.f_102811_.f_104204_ = -0.18F;
                this.f_102812_.f_104203_ = -0.95F - charge * 0.65F;
                this.f_102812_.f_104204_ = 0.48F;
                this.f_102814_.f_104203_ = -0.35F;
                this.f_102813_.f_104203_ = 0.28F;
            }
            case 3 -> {
                // The body turns in y and the head counters with 60 percent of it. The two legs
                // use the same m_14089_ wave with opposite signs.
                float spin = age * 0.42F;
                this.f_102810_.f_104204_ = Mth.m_14031_(spin) * 0.72F;
                this.f_102808_.f_104204_ = -this.f_102810_.f_104204_ * 0.60F;
                this.f_102811_.f_104203_ = -0.95F + Mth.m_14031_(spin) * 0.62F;
                this.f_102812_.f_104203_ = -0.95F - Mth.m_14031_(spin) * 0.62F;
                this.f_102811_.f_104205_ = 0.72F;
                this.f_102812_.f_104205_ = -0.72F;
                this.f_102813_.f_104203_ = Mth.m_14089_(spin) * 1.28F;
                this.f_102814_.f_104203_ = -Mth.m_14089_(spin) * 1.28F;
                this.f_102813_.f_104204_ = -0.22F;
                this.f_102814_.f_104204_ = 0.22F;
            }
            case 4 -> {
                // The windup is linear over 13 ticks, and the release is smoothed over ticks 13 to
                // 20. For example, at age 16.5 the release input is 3.5 / 7 = 0.5, so the right
                // arm's x is 0.50 - 1.09 = -0.59 and body y is -0.48 + 0.45 = -0.03.
                float windup = Math.min(age / 13.0F, 1.0F);
                float release = smooth(Math.min(Math.max(age - 13.0F, 0.0F) / 7.0F, 1.0F));
                this.f_102810_.f_104203_ = 0.34F - release * 0.22F;
                this.f_102810_.f_104204_ = -0.48F + release * 0.90F;
                this.f_102811_.f_104203_ = 0.50F - release * 2.18F;
                this.f_102811_.f_104204_ = -0.55F + release * 0.38F;
                this.f_102812_.f_104203_ = -1.08F - windup * 0.36F;
                this.f_102812_.f_104204_ = 0.62F;
                this.f_102813_.f_104203_ = -0.62F + release * 0.42F;
                this.f_102814_.f_104203_ = 0.72F - release * 0.30F;
            }
            case 5 -> {
                // Body waves use half the phase of the arm waves. The legs use a phase 1.4 ahead
                // of the arms, with opposite signs.
                float storm = age * 1.26F;
                this.f_102810_.f_104203_ = 0.12F + Mth.m_14089_(storm * 0.5F) * 0.10F;
                this.f_102810_.f_104204_ = Mth.m_14031_(storm * 0.5F) * 0.52F;
                this.f_102811_.f_104203_ = -1.18F + Mth.m_14031_(storm) * 0.88F;
                this.f_102812_.f_104203_ = -1.18F - Mth.m_14031_(storm) * 0.88F;
                this.f_102811_.f_104204_ = -0.30F + Mth.m_14089_(storm) * 0.28F;
                this.f_102812_.f_104204_ = 0.30F - Mth.m_14089_(storm) * 0.28F;
                this.f_102813_.f_104203_ = Mth.m_14031_(storm + 1.4F) * 1.04F;
                this.f_102814_.f_104203_ = -Mth.m_14031_(storm + 1.4F) * 1.04F;
            }
            case 6 -> {
                float rhythm = age * 1.04F;
                this.f_102810_.f_104203_ = 0.18F;
                this.f_102810_.f_104204_ = Mth.m_14031_(rhythm * 0.5F) * 0.42F;
                this.f_102811_.f_104203_ = -1.34F + Mth.m_14031_(rhythm) * 0.72F;
                this.f_102812_.f_104203_ = -1.34F - Mth.m_14031_(rhythm) * 0.72F;
                this.f_102811_.f_104204_ = -0.52F + Mth.m_14089_(rhythm) * 0.22F;
                this.f_102812_.f_104204_ = 0.52F - Mth.m_14089_(rhythm) * 0.22F;
                this.f_102813_.f_104203_ = -0.28F;
                this.f_102814_.f_104203_ = 0.36F;
            }
            case 7 -> {
                // The kick only starts once the 9-tick windup ends, and it completes over 6 more
                // ticks. At full kick the right leg's x is 0.48 - 2.72 = -2.24, which sanitizePose
                // holds at -2.05.
                float windup = smooth(Math.min(age / 9.0F, 1.0F));
                float kick = smooth(Math.min(Math.max(age - 9.0F, 0.0F) / 6.0F, 1.0F));
                this.f_102810_.f_104203_ = 0.34F - kick * 0.58F;
                this.f_102810_.f_104204_ = -0.24F;
                this.f_102811_.f_104203_ = -0.82F;
                this.f_102812_.f_104203_ = -1.08F;
                this.f_102811_.f_104205_ = 0.46F;
                this.f_102812_.f_104205_ = -0.46F;
                this.f_102813_.f_104203_ = 0.48F - kick * 2.72F;
                this.f_102813_.f_104204_ = -0.18F;
                this.f_102814_.f_104203_ = -0.48F * windup + kick * 0.32F;
            }
            case 8 -> {
                float orbit = age * 0.82F;
                this.f_102810_.f_104204_ = Mth.m_14031_(orbit) * 0.84F;
                this.f_102808_.f_104204_ = -this.f_102810_.f_104204_ * 0.58F;
                this.f_102811_.f_104203_ = -0.72F + Mth.m_14089_(orbit) * 0.38F;
                this.f_102812_.f_104203_ = -0.72F - Mth.m_14089_(orbit) * 0.38F;
                this.f_102811_.f_104205_ = 0.78F;
                this.f_102812_.f_104205_ = -0.78F;
                this.f_102813_.f_104203_ = Mth.m_14031_(orbit) * 1.62F;
                this.f_102814_.f_104203_ = -Mth.m_14031_(orbit) * 1.62F;
                this.f_102813_.f_104204_ = -0.38F;
                this.f_102814_.f_104204_ = 0.38F;
            }
            case 9 -> {
                // The arms rise over 13 ticks to -0.70 - 2.10 = -2.80, shown as -2.45 after the
                // limit. The slam over ticks 13 to 21 then brings them to -1.15 and takes body x
                // to 0.70.
                float rise = smooth(Math.min(age / 13.0F, 1.0F));
                float slam = smooth(Math.min(Math.max(age - 13.0F, 0.0F) / 8.0F, 1.0F));
                this.f_102810_.f_104203_ = -0.22F + slam * 0.92F;
                this.f_102808_.f_104203_ = 0.10F - slam * 0.42F;
                this.f_102811_.f_104203_ = -0.70F - rise * 2.10F + slam * 1.65F;
                this.f_102812_.f_104203_ = -0.70F - rise * 2.10F + slam * 1.65F;
                this.f_102811_.f_104205_ = 0.26F;
                this.f_102812_.f_104205_ = -0.26F;
                this.f_102813_.f_104203_ = -0.42F + slam * 0.72F;
                this.f_102814_.f_104203_ = 0.42F + slam * 0.72F;
            }
            case 10 -> {
                float core = age * 1.30F;
                this.f_102810_.f_104203_ = 0.16F + Mth.m_14089_(core) * 0.12F;
                this.f_102810_.f_104204_ = Mth.m_14031_(core * 0.5F) * 0.76F;
                this.f_102811_.f_104203_ = -1.28F + Mth.m_14031_(core) * 1.04F;
                this.f_102812_.f_104203_ = -1.28F - Mth.m_14031_(core) * 1.04F;
                this.f_102811_.f_104204_ = -0.44F + Mth.m_14089_(core) * 0.34F;
                this.f_102812_.f_104204_ = 0.44F - Mth.m_14089_(core) * 0.34F;
                this.f_102813_.f_104203_ = Mth.m_14031_(core + 1.1F) * 1.22F;
                this.f_102814_.f_104203_ = -Mth.m_14031_(core + 1.1F) * 1.22F;
            }
            case 11 -> {
                float wheel = age * 0.92F;
                // extension is 0.72 plus 0.88 times the positive part of its wave, so it spans
                // 0.72 to 1.60 given that wave. The right leg takes the negative of it. The head's
                // y counters 64 percent of the body's y.
                float extension = 0.72F + positive(Mth.m_14031_(age * 0.96F)) * 0.88F;
                this.f_102810_.f_104203_ = 0.28F;
                this.f_102810_.f_104204_ = Mth.m_14031_(wheel) * 1.02F;
                this.f_102810_.f_104205_ = Mth.m_14089_(wheel) * 0.22F;
                this.f_102808_.f_104204_ = -this.f_102810_.f_104204_ * 0.64F;
                this.f_102811_.f_104203_ = -0.72F + Mth.m_14089_(wheel) * 0.42F;
                this.f_102812_.f_104203_ = -0.72F - Mth.m_14089_(wheel) * 0.42F;
                this.f_102811_.f_104205_ = 0.92F;
                this.f_102812_.f_104205_ = -0.92F;
                this.f_102813_.f_104203_ = -extension;
                this.f_102813_.f_104204_ = -0.78F;
                this.f_102813_.f_104205_ = 0.24F;
                this.f_102814_.f_104203_ = 0.88F;
                this.f_102814_.f_104204_ = 0.34F;
            }
            default -> genericAttack(action, age);
        }
    }

    /**
     * Cases 1 and 11 follow keyframe curves given in degrees; the other cases use waves or ramps.
     * There is no case 10 here, and the REZE remap table never produces 10, so remapped codes only
     * reach genericAttack through raw codes 12 and above.
     */
    private void animateReze(int action, float age) {
        float pulse = Mth.m_14031_(age * 0.74F);
        switch (action) {
            case 1 -> {
                // Each angle follows the punch curve from 0, through the windup angle, to the
                // impact angle, and back to 0 by age 15. Head x and y are added on top of the
                // parent's head pose, while head z is set outright.
                this.f_102810_.f_104203_ = rezePunchKeyframe(age, 13.0F, -16.0F);
                this.f_102810_.f_104204_ = rezePunchKeyframe(age, 39.0F, -34.0F);
                this.f_102810_.f_104205_ = rezePunchKeyframe(age, 7.0F, -8.0F);
                this.f_102808_.f_104203_ += rezePunchKeyframe(age, -7.0F, 10.0F);
                this.f_102808_.f_104204_ += rezePunchKeyframe(age, -28.0F, 27.0F);
                this.f_102808_.f_104205_ = rezePunchKeyframe(age, -5.0F, 6.0F);

                // The right arm's x swings from 98 degrees to -178 degrees, about -3.107 rad,
                // which sanitizePose limits to -2.45.
                this.f_102811_.f_104203_ = rezePunchKeyframe(age, 98.0F, -178.0F);
                this.f_102811_.f_104204_ = rezePunchKeyframe(age, 67.0F, -7.0F);
                this.f_102811_.f_104205_ = rezePunchKeyframe(age, 48.0F, 2.0F);
                this.f_102812_.f_104203_ = rezePunchKeyframe(age, -94.0F, -42.0F);
                this.f_102812_.f_104204_ = rezePunchKeyframe(age, -32.0F, 42.0F);
                this.f_102812_.f_104205_ = rezePunchKeyframe(age, -42.0F, -28.0F);

                this.f_102813_.f_104203_ = rezePunchKeyframe(age, -34.0F, 38.0F);
                this.f_102813_.f_104204_ = rezePunchKeyframe(age, 13.0F, -16.0F);
                this.f_102813_.f_104205_ = rezePunchKeyframe(age, 8.0F, -9.0F);
                this.f_102814_.f_104203_ = rezePunchKeyframe(age, 35.0F, -42.0F);
                this.f_102814_.f_104204_ = rezePunchKeyframe(age, -13.0F, 16.0F);
                this.f_102814_.f_104205_ = rezePunchKeyframe(age, -8.0F, 9.0F);
            }
            case 2 -> {
                float recoil = positive(Mth.m_14031_(age * 1.02F));
                this.f_102810_.f_104203_ = 0.16F;
                this.f_102811_.f_104203_ = -HALF_PI + recoil * 0.32F;
                this.f_102812_.f_104203_ = -HALF_PI + recoil * 0.32F;
                this.f_102811_.f_104204_ = -0.25F;
                this.f_102812_.f_104204_ = 0.25F;
                this.f_102811_.f_104205_ = 0.08F;
                this.f_102812_.f_104205_ = -0.08F;
                this.f_102813_.f_104203_ = -0.24F;
                this.f_102814_.f_104203_ = 0.34F;
            }
            case 3 -> {
                // Both arms' -2.68 is past the 2.45 arm limit, so they render at -2.45. The head's
                // x is lowered by 0.72 from the parent's value rather than set outright.
                this.f_102810_.f_104203_ = 1.06F;
                this.f_102808_.f_104203_ -= 0.72F;
                this.f_102811_.f_104203_ = -2.68F;
                this.f_102812_.f_104203_ = -2.68F;
                this.f_102811_.f_104204_ = -0.18F;
                this.f_102812_.f_104204_ = 0.18F;
                this.f_102813_.f_104203_ = 0.34F + pulse * 0.12F;
                this.f_102814_.f_104203_ = 0.34F - pulse * 0.12F;
            }
            case 4 -> {
                // charge eases in over 25 ticks and also scales tremor, so the shake starts at
                // zero. The arms end at -0.50 - 2.32 = -2.82 before the limit.
                float charge = smooth(Math.min(age / 25.0F, 1.0F));
                float tremor = Mth.m_14031_(age * 0.92F) * charge;
                this.f_102810_.f_104203_ = -0.12F + tremor * 0.025F;
                this.f_102808_.f_104203_ = -0.18F;
                this.f_102811_.f_104203_ = -0.50F - charge * 2.32F;
                this.f_102812_.f_104203_ = -0.50F - charge * 2.32F;
                this.f_102811_.f_104205_ = 0.42F + charge * 0.18F;
                this.f_102812_.f_104205_ = -0.42F - charge * 0.18F;
                this.f_102813_.f_104203_ = -0.22F;
                this.f_102814_.f_104203_ = 0.22F;
            }
            case 5 -> {
                float flip = age * 0.48F;
                this.f_102810_.f_104203_ = Mth.m_14031_(flip) * 0.88F;
                this.f_102810_.f_104204_ = Mth.m_14089_(flip) * 0.55F;
                this.f_102811_.f_104203_ = -0.62F + Mth.m_14089_(flip) * 0.86F;
                this.f_102812_.f_104203_ = -0.62F - Mth.m_14089_(flip) * 0.86F;
                this.f_102811_.f_104205_ = 0.86F;
                this.f_102812_.f_104205_ = -0.86F;
                this.f_102813_.f_104203_ = Mth.m_14031_(flip + 1.2F) * 0.90F;
                this.f_102814_.f_104203_ = -Mth.m_14031_(flip + 1.2F) * 0.90F;
            }
            case 6 -> {
                float recoil = positive(Mth.m_14031_(age * 1.22F));
                this.f_102810_.f_104203_ = 0.12F + recoil * 0.08F;
                this.f_102811_.f_104203_ = -1.72F + recoil * 0.38F;
                this.f_102812_.f_104203_ = -1.72F + recoil * 0.38F;
                this.f_102811_.f_104204_ = -0.62F;
                this.f_102812_.f_104204_ = 0.62F;
                this.f_102811_.f_104205_ = 0.22F;
                this.f_102812_.f_104205_ = -0.22F;
                this.f_102813_.f_104203_ = -0.34F;
                this.f_102814_.f_104203_ = 0.44F;
            }
            case 7 -> {
                float stride = Mth.m_14031_(age * 1.08F);
                this.f_102810_.f_104203_ = 0.82F;
                this.f_102808_.f_104203_ -= 0.58F;
                this.f_102811_.f_104203_ = 0.96F + stride * 0.14F;
                this.f_102812_.f_104203_ = 0.96F - stride * 0.14F;
                this.f_102811_.f_104205_ = 0.40F;
                this.f_102812_.f_104205_ = -0.40F;
                this.f_102813_.f_104203_ = stride * 1.32F;
                this.f_102814_.f_104203_ = -stride * 1.32F;
            }
            case 8 -> {
                // open eases in over 12 ticks and swings each arm's y across zero: the right from
                // 0.72 to -0.60, the left the mirror image.
                float open = smooth(Math.min(age / 12.0F, 1.0F));
                this.f_102810_.f_104204_ = Mth.m_14031_(age * 0.32F) * 0.24F;
                this.f_102811_.f_104203_ = -1.08F - open * 0.66F;
                this.f_102812_.f_104203_ = -1.08F - open * 0.66F;
                this.f_102811_.f_104204_ = 0.72F - open * 1.32F;
                this.f_102812_.f_104204_ = -0.72F + open * 1.32F;
                this.f_102811_.f_104205_ = -0.18F + open * 0.54F;
                this.f_102812_.f_104205_ = 0.18F - open * 0.54F;
            }
            case 9 -> {
                float wave = Mth.m_14031_(age * 0.58F);
                this.f_102810_.f_104203_ = -0.18F;
                this.f_102811_.f_104203_ = -2.78F + wave * 0.16F;
                this.f_102812_.f_104203_ = -2.42F - wave * 0.16F;
                this.f_102811_.f_104204_ = -0.38F;
                this.f_102812_.f_104204_ = 0.38F;
                this.f_102813_.f_104203_ = -0.36F + wave * 0.18F;
                this.f_102814_.f_104203_ = 0.36F - wave * 0.18F;
            }
            case 11 -> {
                // Angles come from the five-segment kick curve. The right leg's x goes from 38.86
                // to -120 degrees, about -2.094 rad, which the 2.05 leg limit holds at -2.05.
                this.f_102810_.f_104203_ = rezeKickKeyframe(age, 19.38F, -23.68F, -10.76F);
                this.f_102810_.f_104205_ = rezeKickKeyframe(age, -8.61F, 12.92F, 5.38F);
                this.f_102808_.f_104203_ += rezeKickKeyframe(age, -14.08F, 14.08F, 5.63F);
                this.f_102808_.f_104205_ = rezeKickKeyframe(age, 4.69F, -7.51F, 0.0F);
                this.f_102811_.f_104203_ = rezeKickKeyframe(age, -48.30F, 38.64F, 16.56F);
                this.f_102811_.f_104204_ = rezeKickKeyframe(age, -27.60F, -38.64F, 0.0F);
                this.f_102811_.f_104205_ = rezeKickKeyframe(age, 62.10F, 82.80F, 38.64F);
                this.f_102812_.f_104203_ = rezeKickKeyframe(age, -66.24F, 24.84F, 11.04F);
                this.f_102812_.f_104204_ = rezeKickKeyframe(age, 33.12F, 41.40F, 0.0F);
                this.f_102812_.f_104205_ = rezeKickKeyframe(age, -57.96F, -75.90F, -34.50F);
                this.f_102813_.f_104203_ = rezeKickKeyframe(age, 38.86F, -120.0F, -87.44F);
                this.f_102813_.f_104204_ = rezeKickKeyframe(age, -9.72F, -12.14F, 0.0F);
                this.f_102813_.f_104205_ = rezeKickKeyframe(age, 0.0F, 9.72F, 0.0F);
                this.f_102814_.f_104203_ = rezeKickKeyframe(age, -24.29F, 46.15F, 24.29F);
            }
            default -> genericAttack(action, age);
        }
    }

    /**
     * Mostly ramp-driven holds. Case 12 reuses rezePunchKeyframe with its own angles, and codes
     * outside 1 to 12 use genericAttack.
     */
    private void animateGojo(int action, float age) {
        float pulse = Mth.m_14031_(age * 0.38F);
        switch (action) {
            case 1 -> {
                // The right arm stays at a fixed x while the left draws back over 14 ticks, from
                // -0.82 to -1.34.
                float draw = smooth(Math.min(age / 14.0F, 1.0F));
                this.f_102810_.f_104204_ = -0.22F;
                this.f_102811_.f_104203_ = -1.6907964F;
                this.f_102811_.f_104204_ = -0.14F;
                this.f_102812_.f_104203_ = -0.82F - draw * 0.52F;
                this.f_102812_.f_104204_ = 0.62F;
                this.f_102812_.f_104205_ = -0.32F;
                this.f_102808_.f_104204_ += 0.10F;
            }
            case 2 -> {
                float snap = positive(Mth.m_14031_(age * 0.58F));
                this.f_102810_.f_104204_ = 0.20F;
                this.f_102812_.f_104203_ = -HALF_PI - snap * 0.16F;
                this.f_102812_.f_104204_ = 0.12F;
                this.f_102811_.f_104203_ = -0.52F;
                this.f_102811_.f_104204_ = -0.65F;
                this.f_102811_.f_104205_ = 0.36F;
            }
            case 3 -> {
                float gather = smooth(Math.min(age / 24.0F, 1.0F));
                // A gather over 24 ticks is followed by a release over ticks 24 to 32; the release
                // pulls the arms' y back in from ±0.56 to ±0.20.
                float release = smooth(Math.min(Math.max(age - 24.0F, 0.0F) / 8.0F, 1.0F));
                this.f_102810_.f_104203_ = -0.05F;
                this.f_102811_.f_104203_ = -1.20F - gather * 0.38F + release * 0.16F;
                this.f_102812_.f_104203_ = -1.20F - gather * 0.38F + release * 0.16F;
                this.f_102811_.f_104204_ = 0.56F - release * 0.36F;
                this.f_102812_.f_104204_ = -0.56F + release * 0.36F;
                this.f_102811_.f_104205_ = -0.08F;
                this.f_102812_.f_104205_ = 0.08F;
                this.f_102808_.f_104203_ = -0.08F;
            }
            case 4 -> {
                this.f_102810_.f_104204_ = Mth.m_14031_(age * 0.56F) * 0.46F;
                this.f_102810_.f_104203_ = 0.12F;
                this.f_102811_.f_104203_ = -1.42F;
                this.f_102811_.f_104204_ = -0.42F;
                this.f_102812_.f_104203_ = -0.52F;
                this.f_102812_.f_104204_ = 0.54F;
                this.f_102813_.f_104203_ = -pulse * 0.72F;
                this.f_102814_.f_104203_ = pulse * 0.72F;
            }
            case 5 -> {
                float open = smooth(Math.min(age / 22.0F, 1.0F));
                this.f_102810_.f_104203_ = -0.08F;
                this.f_102811_.f_104203_ = -1.18F - open * 0.42F;
                this.f_102812_.f_104203_ = -1.18F - open * 0.42F;
                this.f_102811_.f_104204_ = 0.78F;
                this.f_102812_.f_104204_ = -0.78F;
                this.f_102811_.f_104205_ = -0.22F;
                this.f_102812_.f_104205_ = 0.22F;
                this.f_102808_.f_104203_ = -0.20F;
            }
            case 6 -> {
                float pull = smooth(Math.min(age / 18.0F, 1.0F));
                this.f_102810_.f_104204_ = -0.28F;
                this.f_102811_.f_104203_ = -1.34F - pull * 0.34F;
                this.f_102811_.f_104204_ = -0.18F;
                this.f_102811_.f_104205_ = 0.08F;
                this.f_102812_.f_104203_ = -0.48F - pull * 0.54F;
                this.f_102812_.f_104204_ = 0.82F;
                this.f_102812_.f_104205_ = -0.44F;
                this.f_102808_.f_104203_ = -0.12F;
            }
            case 7 -> {
                float repel = smooth(Math.min(age / 15.0F, 1.0F));
                this.f_102810_.f_104203_ = -0.12F;
                this.f_102811_.f_104203_ = -0.84F - repel * 0.78F;
                this.f_102812_.f_104203_ = -0.84F - repel * 0.78F;
                this.f_102811_.f_104204_ = -0.82F;
                this.f_102812_.f_104204_ = 0.82F;
                this.f_102811_.f_104205_ = 0.46F + repel * 0.28F;
                this.f_102812_.f_104205_ = -0.46F - repel * 0.28F;
                this.f_102813_.f_104203_ = -0.20F;
                this.f_102814_.f_104203_ = 0.20F;
            }
            case 8 -> {
                float orbit = age * 0.74F;
                this.f_102810_.f_104204_ = Mth.m_14031_(orbit) * 0.38F;
                this.f_102811_.f_104203_ = -1.18F + Mth.m_14031_(orbit) * 0.64F;
                this.f_102812_.f_104203_ = -1.18F - Mth.m_14031_(orbit) * 0.64F;
                this.f_102811_.f_104204_ = -0.54F + Mth.m_14089_(orbit) * 0.36F;
                this.f_102812_.f_104204_ = 0.54F - Mth.m_14089_(orbit) * 0.36F;
                this.f_102811_.f_104205_ = 0.18F;
                this.f_102812_.f_104205_ = -0.18F;
                this.f_102808_.f_104204_ = -this.f_102810_.f_104204_ * 0.45F;
            }
            case 9 -> {
                float rush = age * 1.18F;
                this.f_102810_.f_104203_ = 0.20F;
                this.f_102810_.f_104204_ = Mth.m_14031_(rush * 0.5F) * 0.60F;
                this.f_102811_.f_104203_ = -1.12F + Mth.m_14031_(rush) * 0.86F;
                this.f_102812_.f_104203_ = -1.12F - Mth.m_14031_(rush) * 0.86F;
                this.f_102813_.f_104203_ = Mth.m_14089_(rush + 0.7F) * 1.06F;
                this.f_102814_.f_104203_ = -Mth.m_14089_(rush + 0.7F) * 1.06F;
                this.f_102811_.f_104204_ = -0.30F;
                this.f_102812_.f_104204_ = 0.30F;
            }
            case 10 -> {
                // The gather over 30 ticks takes the arms to -2.80 before the limit. The fire over
                // ticks 30 to 39 brings them back to -1.62 and body x to 0.08.
                float gather = smooth(Math.min(age / 30.0F, 1.0F));
                float fire = smooth(Math.min(Math.max(age - 30.0F, 0.0F) / 9.0F, 1.0F));
                this.f_102810_.f_104203_ = -0.16F + fire * 0.24F;
                this.f_102811_.f_104203_ = -0.66F - gather * 2.14F + fire * 1.18F;
                this.f_102812_.f_104203_ = -0.66F - gather * 2.14F + fire * 1.18F;
                this.f_102811_.f_104204_ = 0.70F - fire * 0.48F;
                this.f_102812_.f_104204_ = -0.70F + fire * 0.48F;
                this.f_102811_.f_104205_ = -0.16F;
                this.f_102812_.f_104205_ = 0.16F;
                this.f_102808_.f_104203_ = -0.24F;
            }
            case 11 -> {
                // heal is 0.5 plus half of its wave, and it moves body x and head x in opposite
                // directions by small amounts.
                float heal = 0.5F + 0.5F * Mth.m_14031_(age * 0.28F);
                this.f_102810_.f_104203_ = -0.08F + heal * 0.035F;
                this.f_102808_.f_104203_ = 0.16F - heal * 0.04F;
                this.f_102811_.f_104203_ = -1.18F - heal * 0.16F;
                this.f_102812_.f_104203_ = -1.18F - heal * 0.16F;
                this.f_102811_.f_104204_ = 0.82F;
                this.f_102812_.f_104204_ = -0.82F;
                this.f_102811_.f_104205_ = -0.42F;
                this.f_102812_.f_104205_ = 0.42F;
                this.f_102813_.f_104203_ = -0.12F;
                this.f_102814_.f_104203_ = 0.12F;
            }
            case 12 -> {
                // Same three-segment timing as Reze's punch, with slightly different angles; the
                // head only gets a y offset, added to the parent's.
                this.f_102810_.f_104203_ = rezePunchKeyframe(age, 11.0F, -18.0F);
                this.f_102810_.f_104204_ = rezePunchKeyframe(age, 34.0F, -40.0F);
                this.f_102810_.f_104205_ = rezePunchKeyframe(age, 5.0F, -9.0F);
                this.f_102808_.f_104204_ += rezePunchKeyframe(age, -24.0F, 31.0F);
                this.f_102811_.f_104203_ = rezePunchKeyframe(age, 92.0F, -180.0F);
                this.f_102811_.f_104204_ = rezePunchKeyframe(age, 58.0F, -5.0F);
                this.f_102811_.f_104205_ = rezePunchKeyframe(age, 42.0F, 1.0F);
                this.f_102812_.f_104203_ = rezePunchKeyframe(age, -88.0F, -48.0F);
                this.f_102812_.f_104204_ = rezePunchKeyframe(age, -28.0F, 46.0F);
                this.f_102812_.f_104205_ = rezePunchKeyframe(age, -38.0F, -30.0F);
                this.f_102813_.f_104203_ = rezePunchKeyframe(age, -38.0F, 44.0F);
                this.f_102814_.f_104203_ = rezePunchKeyframe(age, 42.0F, -48.0F);
            }
            default -> genericAttack(action, age);
        }
    }

    /**
     * Cases 1 to 12 set explicit angles, and any other code uses genericAttack. fast drives small
     * leg swings in cases 1 and 6.
     */
    private void animateMemeko(int action, float age) {
        float fast = Mth.m_14031_(age * 0.98F);
        switch (action) {
            case 1 -> {
                // Alternating throws as in Akaza's jab, but with the angles written directly. A
                // full throw puts the arm's x at -0.72 - 1.22 = -1.94.
                float rhythm = Mth.m_14031_(age * HALF_PI / 2.0F);
                float rightThrow = positive(rhythm);
                float leftThrow = positive(-rhythm);
                this.f_102810_.f_104204_ = -rhythm * 0.32F;
                this.f_102811_.f_104203_ = -0.72F - rightThrow * 1.22F;
                this.f_102812_.f_104203_ = -0.72F - leftThrow * 1.22F;
                this.f_102811_.f_104204_ = -0.18F - rightThrow * 0.24F;
                this.f_102812_.f_104204_ = 0.18F + leftThrow * 0.24F;
                this.f_102813_.f_104203_ = -fast * 0.18F;
                this.f_102814_.f_104203_ = fast * 0.18F;
            }
            case 2 -> {
                float recoil = positive(Mth.m_14031_(age * 0.66F));
                this.f_102810_.f_104203_ = 0.22F;
                this.f_102810_.f_104204_ = -0.16F;
                this.f_102811_.f_104203_ = -HALF_PI + recoil * 0.16F;
                this.f_102811_.f_104204_ = -0.20F;
                this.f_102812_.f_104203_ = -1.36F + recoil * 0.10F;
                this.f_102812_.f_104204_ = 0.50F;
                this.f_102812_.f_104205_ = -0.24F;
                this.f_102813_.f_104203_ = -0.42F;
                this.f_102814_.f_104203_ = 0.70F;
            }
            case 3 -> {
                float tumble = age * 0.64F;
                this.f_102810_.f_104203_ = 0.54F + Mth.m_14031_(tumble) * 0.52F;
                this.f_102810_.f_104204_ = Mth.m_14089_(tumble) * 0.68F;
                this.f_102811_.f_104203_ = -0.82F + Mth.m_14031_(tumble + 0.8F) * 1.00F;
                this.f_102812_.f_104203_ = -0.82F - Mth.m_14031_(tumble + 0.8F) * 1.00F;
                this.f_102811_.f_104205_ = 0.62F;
                this.f_102812_.f_104205_ = -0.62F;
                this.f_102813_.f_104203_ = Mth.m_14031_(tumble) * 1.12F;
                this.f_102814_.f_104203_ = -Mth.m_14031_(tumble) * 1.12F;
            }
            case 4 -> {
                // counter stays 0 for the first 8 ticks and then eases in over 7, so body y moves
                // from -0.54 to 0.58.
                float counter = smooth(Math.min(Math.max(age - 8.0F, 0.0F) / 7.0F, 1.0F));
                this.f_102810_.f_104203_ = 0.25F - counter * 0.22F;
                this.f_102810_.f_104204_ = -0.54F + counter * 1.12F;
                this.f_102811_.f_104203_ = -0.44F - counter * 1.32F;
                this.f_102811_.f_104204_ = -0.76F + counter * 0.54F;
                this.f_102811_.f_104205_ = 0.36F;
                this.f_102812_.f_104203_ = -1.18F + counter * 0.28F;
                this.f_102812_.f_104204_ = 0.62F;
                this.f_102813_.f_104203_ = -0.58F;
                this.f_102814_.f_104203_ = 0.48F;
            }
            case 5 -> {
                float storm = age * 1.12F;
                this.f_102810_.f_104204_ = Mth.m_14031_(storm * 0.5F) * 0.70F;
                this.f_102810_.f_104203_ = 0.28F + Mth.m_14089_(storm) * 0.12F;
                this.f_102811_.f_104203_ = -1.18F + Mth.m_14031_(storm) * 0.90F;
                this.f_102812_.f_104203_ = -1.18F - Mth.m_14031_(storm) * 0.90F;
                this.f_102811_.f_104204_ = -0.50F;
                this.f_102812_.f_104204_ = 0.50F;
                this.f_102813_.f_104203_ = Mth.m_14089_(storm + 0.9F) * 0.86F;
                this.f_102814_.f_104203_ = -Mth.m_14089_(storm + 0.9F) * 0.86F;
            }
            case 6 -> {
                float volley = age * 1.02F;
                this.f_102810_.f_104204_ = Mth.m_14031_(volley * 0.5F) * 0.38F;
                this.f_102811_.f_104203_ = -1.48F + Mth.m_14031_(volley) * 0.72F;
                this.f_102812_.f_104203_ = -1.48F - Mth.m_14031_(volley) * 0.72F;
                this.f_102811_.f_104204_ = -0.58F;
                this.f_102812_.f_104204_ = 0.58F;
                this.f_102811_.f_104205_ = 0.26F;
                this.f_102812_.f_104205_ = -0.26F;
                this.f_102813_.f_104203_ = -fast * 0.24F;
                this.f_102814_.f_104203_ = fast * 0.24F;
            }
            case 7 -> {
                float recoil = positive(Mth.m_14031_(age * 1.08F));
                this.f_102810_.f_104203_ = 0.24F;
                this.f_102811_.f_104203_ = -HALF_PI + recoil * 0.22F;
                this.f_102812_.f_104203_ = -1.42F + recoil * 0.18F;
                this.f_102811_.f_104204_ = -0.24F;
                this.f_102812_.f_104204_ = 0.42F;
                this.f_102811_.f_104205_ = 0.08F;
                this.f_102812_.f_104205_ = -0.20F;
                this.f_102813_.f_104203_ = -0.48F;
                this.f_102814_.f_104203_ = 0.64F;
            }
            case 8 -> {
                float bind = smooth(Math.min(age / 14.0F, 1.0F));
                this.f_102810_.f_104203_ = 0.38F;
                this.f_102810_.f_104204_ = -0.20F;
                this.f_102811_.f_104203_ = -0.82F - bind * 0.52F;
                this.f_102812_.f_104203_ = -0.82F - bind * 0.52F;
                this.f_102811_.f_104204_ = 0.88F - bind * 0.34F;
                this.f_102812_.f_104204_ = -0.88F + bind * 0.34F;
                this.f_102811_.f_104205_ = -0.20F;
                this.f_102812_.f_104205_ = 0.20F;
                this.f_102813_.f_104203_ = -0.62F;
                this.f_102814_.f_104203_ = 0.82F;
            }
            case 9 -> {
                float blink = age * 1.24F;
                this.f_102810_.f_104203_ = 0.34F + Mth.m_14089_(blink) * 0.16F;
                this.f_102810_.f_104204_ = Mth.m_14031_(blink * 0.5F) * 0.82F;
                this.f_102811_.f_104203_ = -1.20F + Mth.m_14031_(blink) * 1.02F;
                this.f_102812_.f_104203_ = -1.20F - Mth.m_14031_(blink) * 1.02F;
                this.f_102813_.f_104203_ = Mth.m_14089_(blink + 0.6F) * 1.22F;
                this.f_102814_.f_104203_ = -Mth.m_14089_(blink + 0.6F) * 1.22F;
                this.f_102811_.f_104204_ = -0.46F;
                this.f_102812_.f_104204_ = 0.46F;
            }
            case 10 -> {
                float dance = age * 0.96F;
                // open eases in over 20 ticks and widens the arms' z from ±0.64 to ±0.92 under the
                // dance waves.
                float open = smooth(Math.min(age / 20.0F, 1.0F));
                this.f_102810_.f_104204_ = Mth.m_14031_(dance) * 0.92F;
                this.f_102810_.f_104203_ = -0.12F + Mth.m_14089_(dance) * 0.18F;
                this.f_102811_.f_104203_ = -0.82F + Mth.m_14031_(dance) * 1.18F;
                this.f_102812_.f_104203_ = -0.82F - Mth.m_14031_(dance) * 1.18F;
                this.f_102811_.f_104205_ = 0.64F + open * 0.28F;
                this.f_102812_.f_104205_ = -0.64F - open * 0.28F;
                this.f_102813_.f_104203_ = Mth.m_14031_(dance + 1.4F) * 1.34F;
                this.f_102814_.f_104203_ = -Mth.m_14031_(dance + 1.4F) * 1.34F;
            }
            case 11 -> {
                // power is lunge * (1 - recover). lunge eases in over 6 ticks and recover only
                // starts at tick 9, so power is 1 from tick 6 to 9 and 0 from tick 15 on. At age
                // 12, recover is smooth(0.5) = 0.5, which gives power 0.5 and a right arm x of
                // -1.31.
                float lunge = smooth(Math.min(age / 6.0F, 1.0F));
                float recover = smooth(Math.min(Math.max(age - 9.0F, 0.0F) / 6.0F, 1.0F));
                float power = lunge * (1.0F - recover);
                this.f_102810_.f_104203_ = 0.42F + power * 0.22F;
                this.f_102810_.f_104204_ = -0.28F + power * 0.48F;
                this.f_102808_.f_104203_ = -0.18F;
                this.f_102808_.f_104204_ = -this.f_102810_.f_104204_ * 0.50F;
                this.f_102811_.f_104203_ = -0.92F - power * 0.78F;
                this.f_102811_.f_104204_ = -0.34F;
                this.f_102811_.f_104205_ = 0.10F;
                this.f_102812_.f_104203_ = -1.12F;
                this.f_102812_.f_104204_ = 0.68F;
                this.f_102812_.f_104205_ = -0.38F;
                this.f_102813_.f_104203_ = -0.72F + recover * 0.42F;
                this.f_102814_.f_104203_ = 0.92F - recover * 0.52F;
            }
            case 12 -> {
                // The slash phase grows by π/3 per tick. Each arm's z takes the other side's slash
                // term, so the arms cross.
                float slash = Mth.m_14031_(age * (float) Math.PI / 3.0F);
                float rightSlash = positive(slash);
                float leftSlash = positive(-slash);
                this.f_102810_.f_104203_ = 0.22F;
                this.f_102810_.f_104204_ = -slash * 0.90F;
                this.f_102810_.f_104205_ = slash * 0.14F;
                this.f_102808_.f_104204_ = -this.f_102810_.f_104204_ * 0.62F;
                this.f_102811_.f_104203_ = -0.58F - rightSlash * 1.96F;
                this.f_102812_.f_104203_ = -0.58F - leftSlash * 1.96F;
                this.f_102811_.f_104204_ = -0.18F - rightSlash * 0.30F;
                this.f_102812_.f_104204_ = 0.18F + leftSlash * 0.30F;
                this.f_102811_.f_104205_ = 0.18F + leftSlash * 0.44F;
                this.f_102812_.f_104205_ = -0.18F - rightSlash * 0.44F;
                this.f_102813_.f_104203_ = -slash * 0.78F;
                this.f_102814_.f_104203_ = slash * 0.78F;
            }
            default -> genericAttack(action, age);
        }
    }

    /**
     * The frequency rises with the code as 0.55 + action * 0.03, for example 0.70 for action 5.
     * The arms swing opposite each other around x -1.10 and the legs counter them. This is used by
     * every default branch and by kinds without their own animation.
     */
    private void genericAttack(int action, float age) {
        float swing = Mth.m_14031_(age * (0.55F + action * 0.03F));
        this.f_102810_.f_104204_ = swing * 0.32F;
        this.f_102811_.f_104203_ = -1.10F + swing * 0.70F;
        this.f_102812_.f_104203_ = -1.10F - swing * 0.70F;
        this.f_102811_.f_104204_ = -0.24F;
        this.f_102812_.f_104204_ = 0.24F;
        this.f_102813_.f_104203_ = -swing * 0.52F;
        this.f_102814_.f_104203_ = swing * 0.52F;
    }

    /**
     * Amount 0 gives x -0.72 and y yaw * 0.35; amount 1 gives x -1.70 and the full yaw. z tilts
     * against yaw at 12 percent. The Akaza jab passes -0.25 for the right arm and 0.25 for the
     * left.
     */
    private static void punchArm(ModelPart arm, float amount, float yaw) {
        arm.f_104203_ = -0.72F - amount * 0.98F;
        arm.f_104204_ = yaw * (0.35F + amount * 0.65F);
        arm.f_104205_ = -yaw * 0.12F;
    }

    /**
     * Three smoothed segments over 15 ticks of age: 0 to 4 from 0 to windupDegrees, 4 to 8 from
     * windup to impact, and 8 to 15 from impact back to 0, with 0 after that. Angles go in as
     * degrees and come out as radians. For example, age 6 gives the fraction (6 - 4) / 4 = 0.5,
     * smooth 0.5, which goes to m_14179_ together with the windup and impact angles.
     */
    private static float rezePunchKeyframe(float age, float windupDegrees, float impactDegrees) {
        float degrees;
        if (age <= 4.0F) {
            degrees = Mth.m_14179_(smooth(age / 4.0F), 0.0F, windupDegrees);
        } else if (age <= 8.0F) {
            degrees = Mth.m_14179_(smooth((age - 4.0F) / 4.0F), windupDegrees, impactDegrees);
        } else if (age <= 15.0F) {
            degrees = Mth.m_14179_(smooth((age - 8.0F) / 7.0F), impactDegrees, 0.0F);
        } else {
            degrees = 0.0F;
        }
        // Converts degrees to radians, for example 98 degrees to about 1.710.
        return degrees * (float) (Math.PI / 180.0D);
    }

    /**
     * Five segments over 19 ticks: ease to the windup by tick 5, to the impact by 9, hold until
     * 11, ease to the recovery angle by 13, then back to 0 by 19. The result is converted from
     * degrees to radians like the punch curve.
     */
    private static float rezeKickKeyframe(float age, float windupDegrees, float impactDegrees, float recoveryDegrees) {
        float degrees;
        if (age <= 5.0F) {
            degrees = Mth.m_14179_(smooth(age / 5.0F), 0.0F, windupDegrees);
        } else if (age <= 9.0F) {
            degrees = Mth.m_14179_(smooth((age - 5.0F) / 4.0F), windupDegrees, impactDegrees);
        } else if (age <= 11.0F) {
            // Holds the impact angle unchanged for ticks 9 to 11.
            degrees = impactDegrees;
        } else if (age <= 13.0F) {
            degrees = Mth.m_14179_(smooth((age - 11.0F) / 2.0F), impactDegrees, recoveryDegrees);
        } else if (age <= 19.0F) {
            degrees = Mth.m_14179_(smooth((age - 13.0F) / 6.0F), recoveryDegrees, 0.0F);
        } else {
            degrees = 0.0F;
        }
        return degrees * (float) (Math.PI / 180.0D);
    }

    /**
     * Keeps the non-negative part of a wave; any negative input becomes 0.
     */
    private static float positive(float value) {
        return Math.max(0.0F, value);
    }

    /**
     * Passes value through m_14036_ with bounds 0 and 1 and then applies v * v * (3 - 2v). This
     * gives 0 at 0, 0.5 at 0.5 and 1 at 1, while 0.25 gives 0.15625. Most ramps and the blend
     * weight go through it.
     */
    private static float smooth(float value) {
        value = Mth.m_14036_(value, 0.0F, 1.0F);
        return value * value * (3.0F - 2.0F * value);
    }

    /**
     * Snapshot of one part's three angles. capture copies the three fields into the record, and
     * blendInto writes them back mixed with the part's current values.
     */
    private record Rotation(float x, float y, float z) {
        private static Rotation capture(ModelPart part) {
            return new Rotation(part.f_104203_, part.f_104204_, part.f_104205_);
        }

        private void blendInto(ModelPart part, float actionWeight) {
            // The argument order is the weight, then the stored snapshot angle, then the current
            // action angle. This order is how the fade weight set in m_6973_ controls each part.
            part.f_104203_ = Mth.m_14179_(actionWeight, this.x, part.f_104203_);
            part.f_104204_ = Mth.m_14179_(actionWeight, this.y, part.f_104204_);
            part.f_104205_ = Mth.m_14179_(actionWeight, this.z, part.f_104205_);
        }
    }

    /**
     * Snapshot of all six posed parts, taken in m_6973_ right after the parent has posed them. Its
     * blendInto applies one weight to every part, so body, head and limbs fade together.
     */
    private record ActionBasePose(
            Rotation body,
            Rotation head,
            Rotation rightArm,
            Rotation leftArm,
            Rotation rightLeg,
            Rotation leftLeg) {
        /**
         * Reads the six part fields of the given model into fresh Rotation copies, so later writes
         * to the parts do not change the snapshot.
         */
        private static ActionBasePose capture(AnimeBossModel model) {
            return new ActionBasePose(
                    Rotation.capture(model.f_102810_),
                    Rotation.capture(model.f_102808_),
                    Rotation.capture(model.f_102811_),
                    Rotation.capture(model.f_102812_),
                    Rotation.capture(model.f_102813_),
                    Rotation.capture(model.f_102814_));
        }

        /**
         * Each stored Rotation writes back into the same part it was captured from.
         */
        private void blendInto(AnimeBossModel model, float actionWeight) {
            this.body.blendInto(model.f_102810_, actionWeight);
            this.head.blendInto(model.f_102808_, actionWeight);
            this.rightArm.blendInto(model.f_102811_, actionWeight);
            this.leftArm.blendInto(model.f_102812_, actionWeight);
            this.rightLeg.blendInto(model.f_102813_, actionWeight);
            this.leftLeg.blendInto(model.f_102814_, actionWeight);
        }
    }
}
