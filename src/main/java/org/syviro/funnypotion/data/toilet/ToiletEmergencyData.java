/*
 * Holds one player's toilet-emergency progress: a food counter with its expiry time, the event
 * state, task type, map variant, target block, deadline, usage progress, flags for a handed-out
 * map and spawned monsters, and the generated structure's location type, bounds and core counts.
 * All fields are public and are changed directly by callers, and helpers pack coordinates into
 * BlockPos and BoundingBox. resetFoodWindow and resetEmergency clear the two groups separately,
 * and resetAll does both. deserialize reads every key with a default, maps older save keys onto
 * taskType and replaces unknown variant IDs with "coal".
 */
package org.syviro.funnypotion.data.toilet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.util.ValueIOSerializable;

import org.syviro.funnypotion.theme.toilet.ToiletEmergencyState;
import org.syviro.funnypotion.theme.toilet.ToiletLocationType;
import org.syviro.funnypotion.theme.toilet.ToiletTaskType;
import org.syviro.funnypotion.theme.toilet.ToiletVariantSelector;

public class ToiletEmergencyData implements ValueIOSerializable {
    /**
     * The food counter and its expiry are cleared only by resetFoodWindow, not by resetEmergency.
     */
    public int foodCount = 0;
    public long foodWindowExpireGameTime = 0L;

    public ToiletEmergencyState state = ToiletEmergencyState.IDLE;

    // 厕所应急事件任务类型
    public ToiletTaskType taskType = ToiletTaskType.NORMAL;

    // 当前应急事件使用的地图变体 ID，默认 "coal"
    public String variantId = "coal";

    // 当前应急事件目标坐标（随数据持久化，重加载后仍可还原）
    public int targetX = 0;
    public int targetY = 0;
    public int targetZ = 0;

    public long deadlineGameTime = 0L;
    public int useProgressTicks = 0;

    public boolean mapGiven = false;
    public boolean monstersSpawned = false;

    // 当前生成结构的位置类型
    public ToiletLocationType locationType = ToiletLocationType.SURFACE;

    // 当前生成结构的包围盒
    public boolean hasStructureBounds = false;
    /**
     * These values mean something only while hasStructureBounds is true; a reset sets them back to
     * zero.
     */
    public int structureMinX = 0;
    public int structureMinY = 0;
    public int structureMinZ = 0;
    public int structureMaxX = 0;
    public int structureMaxY = 0;
    public int structureMaxZ = 0;

    // 当前结构核心统计：核心总数、仍可用的核心数量、被堵住的核心数量。
    // 这些值随 ToiletEmergencyData 持久化。
    public int totalCoreCount = 0;
    public int availableCoreCount = 0;
    public int cloggedCoreCount = 0;

    // 本轮应急事件是否已经生成过初始怪物。
    // 这个标记随 ToiletEmergencyData 持久化，重进游戏后不会因此重复生成初始怪物。
    public boolean initialMonstersSpawned = false;

    /**
     * ACTIVE and USING_TOILET both count as active, so a player partway through using the toilet
     * is still in an ongoing event.
     */
    public boolean isActive() {
        return state == ToiletEmergencyState.ACTIVE || state == ToiletEmergencyState.USING_TOILET;
    }

    public boolean hasTarget() {
        // Uses 0,0,0 as the "no target" marker, so a real target at the world origin reads as
        // absent.
        return targetY != 0 || targetX != 0 || targetZ != 0;
    }

    public BlockPos targetPos() {
        return new BlockPos(targetX, targetY, targetZ);
    }

    public void setTarget(BlockPos pos) {
        this.targetX = pos.getX();
        this.targetY = pos.getY();
        this.targetZ = pos.getZ();
    }

    /**
     * Builds the box from the stored fields whether or not hasStructureBounds is set. With no
     * bounds set, it returns a one-block box at the origin.
     */
    public BoundingBox structureBounds() {
        return new BoundingBox(structureMinX, structureMinY, structureMinZ, structureMaxX, structureMaxY, structureMaxZ);
    }

    public void setStructureBounds(BoundingBox bounds) {
        // Setting the bounds also raises the flag, which is what tells callers that
        // structureBounds can be used.
        this.hasStructureBounds = true;
        this.structureMinX = bounds.minX();
        this.structureMinY = bounds.minY();
        this.structureMinZ = bounds.minZ();
        this.structureMaxX = bounds.maxX();
        this.structureMaxY = bounds.maxY();
        this.structureMaxZ = bounds.maxZ();
    }

    public void resetFoodWindow() {
        this.foodCount = 0;
        this.foodWindowExpireGameTime = 0L;
    }

    /**
     * Leaves the food window untouched, so foodCount carries from one emergency into the next
     * unless resetFoodWindow is also called.
     */
    public void resetEmergency() {
        this.state = ToiletEmergencyState.IDLE;
        // 重置为默认任务类型
        this.taskType = ToiletTaskType.NORMAL;
        // 重置为默认"coal"
        this.variantId = "coal";
        this.targetX = 0;
        this.targetY = 0;
        this.targetZ = 0;
        this.deadlineGameTime = 0L;
        this.useProgressTicks = 0;
        this.mapGiven = false;
        this.monstersSpawned = false;
        this.locationType = ToiletLocationType.SURFACE;
        this.hasStructureBounds = false;
        this.structureMinX = 0;
        this.structureMinY = 0;
        this.structureMinZ = 0;
        this.structureMaxX = 0;
        this.structureMaxY = 0;
        this.structureMaxZ = 0;
        this.totalCoreCount = 0;
        this.availableCoreCount = 0;
        this.cloggedCoreCount = 0;
        // 清空旧轮次的初始刷怪标记。
        this.initialMonstersSpawned = false;
    }

    public void resetAll() {
        resetFoodWindow();
        resetEmergency();
    }

    @Override
    public void serialize(ValueOutput output) {
        output.putInt("foodCount", this.foodCount);
        output.putLong("foodWindowExpireGameTime", this.foodWindowExpireGameTime);
        // Enums are stored by name(), and deserialize turns them back through their byName or
        // bySerializedName lookups.
        output.putString("state", this.state.name());
        output.putString("taskType", this.taskType.name());
        output.putString("variantId", this.variantId);
        output.putInt("targetX", this.targetX);
        output.putInt("targetY", this.targetY);
        output.putInt("targetZ", this.targetZ);
        output.putLong("deadlineGameTime", this.deadlineGameTime);
        output.putInt("useProgressTicks", this.useProgressTicks);
        output.putBoolean("mapGiven", this.mapGiven);
        output.putBoolean("monstersSpawned", this.monstersSpawned);
        output.putString("locationType", this.locationType.name());
        output.putBoolean("hasStructureBounds", this.hasStructureBounds);
        output.putInt("structureMinX", this.structureMinX);
        output.putInt("structureMinY", this.structureMinY);
        output.putInt("structureMinZ", this.structureMinZ);
        output.putInt("structureMaxX", this.structureMaxX);
        output.putInt("structureMaxY", this.structureMaxY);
        output.putInt("structureMaxZ", this.structureMaxZ);
        output.putInt("totalCoreCount", this.totalCoreCount);
        output.putInt("availableCoreCount", this.availableCoreCount);
        output.putInt("cloggedCoreCount", this.cloggedCoreCount);
        output.putBoolean("initialMonstersSpawned", this.initialMonstersSpawned);
    }

    @Override
    public void deserialize(ValueInput input) {
        this.foodCount = input.getIntOr("foodCount", 0);
        this.foodWindowExpireGameTime = input.getLongOr("foodWindowExpireGameTime", 0L);
        this.state = ToiletEmergencyState.byName(input.getStringOr("state", ToiletEmergencyState.IDLE.name()));
        // When neither taskType nor scenario is present, a save with fakeMap set to true gets
        // MISSING_CORE and any other save gets NORMAL.
        boolean legacyFakeMap = input.getBooleanOr("fakeMap", false);
        String legacyDefaultTask = legacyFakeMap ? ToiletTaskType.MISSING_CORE.name() : ToiletTaskType.NORMAL.name();
        // 兼容历史存档字段 scenario 和 fakeMap：缺少 taskType 时依次回退到这些旧字段。
        // 新存档不会再写入旧字段。
        this.taskType = ToiletTaskType.bySerializedName(
                input.getStringOr("taskType", input.getStringOr("scenario", legacyDefaultTask))
        );
        // 读取变体 ID，缺省时默认 "coal"；
        // 如果读到未知 ID，回退到 "coal"
        String loadedVariantId = input.getStringOr("variantId", "coal");
        // Any ID that ToiletVariantSelector does not recognise falls back to "coal", so later
        // lookups only see known variants.
        this.variantId = ToiletVariantSelector.isKnownVariant(loadedVariantId) ? loadedVariantId : "coal";
        this.targetX = input.getIntOr("targetX", 0);
        this.targetY = input.getIntOr("targetY", 0);
        this.targetZ = input.getIntOr("targetZ", 0);
        this.deadlineGameTime = input.getLongOr("deadlineGameTime", 0L);
        this.useProgressTicks = input.getIntOr("useProgressTicks", 0);
        this.mapGiven = input.getBooleanOr("mapGiven", false);
        this.monstersSpawned = input.getBooleanOr("monstersSpawned", false);
        this.locationType = ToiletLocationType.byName(input.getStringOr("locationType", ToiletLocationType.SURFACE.name()));
        // Without this flag, the bounds loaded next are left in place but are not treated as a
        // real structure box.
        this.hasStructureBounds = input.getBooleanOr("hasStructureBounds", false);
        this.structureMinX = input.getIntOr("structureMinX", 0);
        this.structureMinY = input.getIntOr("structureMinY", 0);
        this.structureMinZ = input.getIntOr("structureMinZ", 0);
        this.structureMaxX = input.getIntOr("structureMaxX", 0);
        this.structureMaxY = input.getIntOr("structureMaxY", 0);
        this.structureMaxZ = input.getIntOr("structureMaxZ", 0);
        this.totalCoreCount = input.getIntOr("totalCoreCount", 0);
        this.availableCoreCount = input.getIntOr("availableCoreCount", 0);
        this.cloggedCoreCount = input.getIntOr("cloggedCoreCount", 0);
        // 旧存档没有该字段时默认 false，表示本轮尚未执行过初始刷怪流程。
        this.initialMonstersSpawned = input.getBooleanOr("initialMonstersSpawned", false);
    }
}
