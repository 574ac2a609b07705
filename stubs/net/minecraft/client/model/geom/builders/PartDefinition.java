// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.builders.PartDefinition (plain, for running the mod without the game).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<CubeListBuilder.Box> boxes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeListBuilder.Box> boxes, PartPose pose) {
        this.boxes = boxes;
        this.pose = pose;
    }

    // getChild: null when there is none.
    public PartDefinition m_171597_(String name) {
        return this.children.get(name);
    }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(List.copyOf(cubes.boxes), pose);
        this.children.put(name, child);
        return child;
    }

    // bake: the ModelPart tree.
    ModelPart bake() {
        List<ModelPart.Cube> cubes = new ArrayList<>();
        for (CubeListBuilder.Box box : this.boxes) {
            cubes.add(new ModelPart.Cube(box.x(), box.y(), box.z(), box.width(), box.height(), box.depth(), box.grow()));
        }
        Map<String, ModelPart> bakedChildren = new LinkedHashMap<>();
        this.children.forEach((name, child) -> bakedChildren.put(name, child.bake()));
        ModelPart part = new ModelPart(cubes, bakedChildren);
        // Only the offset is copied, since this stub's PartPose has no rotation, while the game's
        // bake also gives the part its pose's rotation.
        part.f_104200_ = this.pose.f_171405_;
        part.f_104201_ = this.pose.f_171406_;
        part.f_104202_ = this.pose.f_171407_;
        return part;
    }
}
