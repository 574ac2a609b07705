// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.PlayerModel (plain, for running the mod without the game).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    private static final float DEGREES_TO_RADIANS = (float) (Math.PI / 180.0D);

    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;
    public final ModelPart f_103374_;
    public final ModelPart f_103375_;
    public final ModelPart f_103376_;
    public final ModelPart f_103377_;
    public final ModelPart f_103378_;

    // slim only changes the mesh (createMesh), which is already baked into root.
    public PlayerModel(ModelPart root, boolean slim) {
        // Unlike the game's class, which keeps slim to shift the arms when placing held items and
        // also reads the ear and cloak parts from root, this stub drops slim and reads only these
        // twelve parts.
        this.f_102808_ = root.m_171324_("head");
        this.f_102809_ = root.m_171324_("hat");
        this.f_102810_ = root.m_171324_("body");
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
        this.f_102813_ = root.m_171324_("right_leg");
        this.f_102814_ = root.m_171324_("left_leg");
        this.f_103374_ = root.m_171324_("left_sleeve");
        this.f_103375_ = root.m_171324_("right_sleeve");
        this.f_103376_ = root.m_171324_("left_pants");
        this.f_103377_ = root.m_171324_("right_pants");
        this.f_103378_ = root.m_171324_("jacket");
    }

    // createMesh: a player-sized figure on a 64x64 skin; the outer layers are grown boxes over the inner ones.
    public static MeshDefinition m_170825_(CubeDeformation deformation, boolean slim) {
        // The game's mesh also adds ear and cloak parts; this stub builds only the twelve body and
        // outer-layer parts.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation hat = deformation.m_171469_(0.5F);
        CubeDeformation outer = deformation.m_171469_(0.25F);
        float armWidth = slim ? 3.0F : 4.0F;
        PartPose rightShoulder = PartPose.m_171419_(-5.0F, slim ? 2.5F : 2.0F, 0.0F);
        PartPose leftShoulder = PartPose.m_171419_(5.0F, slim ? 2.5F : 2.0F, 0.0F);
        PartPose rightHip = PartPose.m_171419_(-1.9F, 12.0F, 0.0F);
        PartPose leftHip = PartPose.m_171419_(1.9F, 12.0F, 0.0F);
        root.m_171599_("head", box(0, 0, -4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation), PartPose.f_171404_);
        root.m_171599_("hat", box(32, 0, -4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, hat), PartPose.f_171404_);
        root.m_171599_("body", box(16, 16, -4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, deformation), PartPose.f_171404_);
        root.m_171599_("jacket", box(16, 32, -4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, outer), PartPose.f_171404_);
        root.m_171599_("right_arm", box(40, 16, 1.0F - armWidth, -2.0F, -2.0F, armWidth, 12.0F, 4.0F, deformation),
                rightShoulder);
        root.m_171599_("right_sleeve", box(40, 32, 1.0F - armWidth, -2.0F, -2.0F, armWidth, 12.0F, 4.0F, outer),
                rightShoulder);
        root.m_171599_("left_arm", box(32, 48, -1.0F, -2.0F, -2.0F, armWidth, 12.0F, 4.0F, deformation), leftShoulder);
        root.m_171599_("left_sleeve", box(48, 48, -1.0F, -2.0F, -2.0F, armWidth, 12.0F, 4.0F, outer), leftShoulder);
        root.m_171599_("right_leg", box(0, 16, -2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), rightHip);
        root.m_171599_("right_pants", box(0, 32, -2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer), rightHip);
        root.m_171599_("left_leg", box(16, 48, -2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), leftHip);
        root.m_171599_("left_pants", box(0, 48, -2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer), leftHip);
        return mesh;
    }

    private static CubeListBuilder box(int u, int v, float x, float y, float z, float width, float height, float depth,
            CubeDeformation deformation) {
        return CubeListBuilder.m_171558_().m_171514_(u, v).m_171488_(x, y, z, width, height, depth, deformation);
    }

    // Base pose: the head looks where the entity looks, arms and legs swing opposite each other
    // while walking; then the outer layers follow their parts.
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        this.f_102808_.f_104203_ = headPitch * DEGREES_TO_RADIANS;
        this.f_102808_.f_104204_ = netHeadYaw * DEGREES_TO_RADIANS;
        this.f_102808_.f_104205_ = 0.0F;
        // Only the walking swing is posed here, while the game's model also poses crouching,
        // attack swings, riding and held-item arms.
        float swing = Mth.m_14089_(limbSwing * 0.66F) * limbSwingAmount;
        setRotation(this.f_102810_, 0.0F);
        setRotation(this.f_102811_, -swing);
        setRotation(this.f_102812_, swing);
        setRotation(this.f_102813_, swing * 1.4F);
        setRotation(this.f_102814_, -swing * 1.4F);
        this.f_102809_.m_104315_(this.f_102808_);
        this.f_103378_.m_104315_(this.f_102810_);
        this.f_103374_.m_104315_(this.f_102812_);
        this.f_103375_.m_104315_(this.f_102811_);
        this.f_103376_.m_104315_(this.f_102814_);
        this.f_103377_.m_104315_(this.f_102813_);
    }

    private static void setRotation(ModelPart part, float xRot) {
        part.f_104203_ = xRot;
        part.f_104204_ = 0.0F;
        part.f_104205_ = 0.0F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        // Every part is drawn at full size, whereas the game's model scales the head and body for
        // baby entities.
        ModelPart[] parts = {this.f_102808_, this.f_102809_, this.f_102810_, this.f_103378_,
            this.f_102811_, this.f_103375_, this.f_102812_, this.f_103374_,
            this.f_102813_, this.f_103377_, this.f_102814_, this.f_103376_};
        for (ModelPart part : parts) {
            part.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
