/*
 * Builds an in-memory model from a Bedrock-format geometry JSON: bones with a parent and a pivot,
 * plus locators attached to bones with an offset. Instances come only from parse, which reads the
 * first geometry entry and hands each bone object to parseBone to fill the bone map and both
 * locator maps. Each locator is indexed twice, by "bone/locator" key and by bare name, so
 * getLocator accepts either form. getLocatorRestPosition and getBoneChainToRoot read those maps to
 * place a locator at rest and to list a bone's ancestors.
 */
package org.syviro.funnypotion.animation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

import org.syviro.funnypotion.FunnyPotion;

public class BedrockGeoModel {
    private final String identifier;
    /**
     * Bones in file order; a later bone with the same name replaces the earlier entry.
     */
    private final Map<String, BoneDef> bones = new LinkedHashMap<>();

    /**
     * Keyed by "bone/locator", so locators with the same name on different bones are all kept
     * here.
     */
    private final Map<String, LocatorDef> locators = new LinkedHashMap<>();

    /**
     * Keyed by bare locator name; when a name repeats across bones, the last one parsed wins.
     */
    private final Map<String, LocatorDef> locatorsByName = new HashMap<>();

    private BedrockGeoModel(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Optional<BoneDef> getBone(String name) {
        return Optional.ofNullable(bones.get(name));
    }

    public Map<String, BoneDef> getBones() {
        return Collections.unmodifiableMap(bones);
    }

    /**
     * Tries the name as a full "bone/locator" key first, then as a bare name; for example
     * "head/eye" is found in the first map and "eye" in the second.
     */
    public Optional<LocatorDef> getLocator(String name) {
        LocatorDef def = locators.get(name);

        if (def == null) {
            def = locatorsByName.get(name);
        }
        return Optional.ofNullable(def);
    }

    public Collection<LocatorDef> getLocators() {
        return Collections.unmodifiableCollection(locators.values());
    }

    /**
     * Parent is null for a root bone; the pivot always has three components, defaulting to the
     * origin.
     */
    public static class BoneDef {
        private final String name;
        private final String parent;
        private final float[] pivot;

        BoneDef(String name, String parent, float[] pivot) {
            this.name = name;
            this.parent = parent;
            this.pivot = pivot;
        }

        public String getName() {
            return name;
        }

        public String getParent() {
            return parent;
        }

        public float[] getPivot() {
            return pivot.clone();
        }
    }

    public static class LocatorDef {
        private final String boneName;
        private final String locatorName;
        private final float[] offset;

        LocatorDef(String boneName, String locatorName, float[] offset) {
            this.boneName = boneName;
            this.locatorName = locatorName;
            this.offset = offset;
        }

        public String getBoneName() {
            return boneName;
        }

        public String getLocatorName() {
            return locatorName;
        }

        public float[] getOffset() {
            return offset.clone();
        }

        /**
         * Builds the key used by the locators map; bone "head" and locator "eye" give "head/eye".
         */
        public String getFullKey() {
            return boneName + "/" + locatorName;
        }
    }

    /**
     * Logs a warning and returns null when the geometry key is missing or its array is empty; only
     * the first geometry entry is read, and a missing description or identifier leaves the id as
     * "unknown".
     */
    public static BedrockGeoModel parse(Identifier geoFile, JsonObject root) {
        if (!root.has("minecraft:geometry")) {
            FunnyPotion.LOGGER.warn("No 'minecraft:geometry' key in geo file: {}", geoFile);
            return null;
        }

        JsonArray geometryArray = root.getAsJsonArray("minecraft:geometry");
        if (geometryArray.isEmpty()) {
            FunnyPotion.LOGGER.warn("Empty geometry array in: {}", geoFile);
            return null;
        }

        JsonObject geometryObj = geometryArray.get(0).getAsJsonObject();

        String identifier = "unknown";
        if (geometryObj.has("description")) {
            JsonObject desc = geometryObj.getAsJsonObject("description");
            if (desc.has("identifier")) {
                identifier = desc.get("identifier").getAsString();
            }
        }

        BedrockGeoModel model = new BedrockGeoModel(identifier);

        // A geometry without a "bones" array still loads, with empty bone and locator maps.
        if (geometryObj.has("bones")) {
            JsonArray bonesArray = geometryObj.getAsJsonArray("bones");
            for (JsonElement boneElem : bonesArray) {
                JsonObject boneObj = boneElem.getAsJsonObject();
                parseBone(model, boneObj);
            }
        }

        // A bare-name lookup can return only one locator, so these camera names should appear
        // once; duplicates are logged as errors, but the model is still returned.
        String[] mustBeUnique = {
            "camera_first",
            "camera_third_back",
            "camera_third_face",
        };
        for (String camType : mustBeUnique) {
            long count = model.locators.values().stream()
                    .filter(l -> camType.equals(l.getLocatorName()))
                    .count();
            if (count > 1) {
                FunnyPotion.LOGGER.error(
                        "Geo model '{}' has {} locators named '{}' — only ONE is allowed per animation!",
                        identifier, count, camType);
            }
        }

        FunnyPotion.LOGGER.info("Loaded geo model '{}': {} bones, {} locators",
                identifier, model.bones.size(), model.locators.size());

        return model;
    }

    /**
     * Requires a "name" string; pivot and locator arrays must hold at least three numbers, or the
     * Gson array access throws.
     */
    private static void parseBone(BedrockGeoModel model, JsonObject boneObj) {
        String name = boneObj.get("name").getAsString();
        String parent = boneObj.has("parent") ? boneObj.get("parent").getAsString() : null;

        float[] pivot = {0.0f, 0.0f, 0.0f};
        if (boneObj.has("pivot")) {
            JsonArray pivotArr = boneObj.getAsJsonArray("pivot");
            pivot[0] = pivotArr.get(0).getAsFloat();
            pivot[1] = pivotArr.get(1).getAsFloat();
            pivot[2] = pivotArr.get(2).getAsFloat();
        }

        BoneDef boneDef = new BoneDef(name, parent, pivot);
        model.bones.put(name, boneDef);

        if (boneObj.has("locators")) {
            JsonObject locatorsObj = boneObj.getAsJsonObject("locators");

            for (Map.Entry<String, JsonElement> entry : locatorsObj.entrySet()) {
                String locatorName = entry.getKey();
                JsonArray offsetArr = entry.getValue().getAsJsonArray();

                float[] offset = {
                        offsetArr.get(0).getAsFloat(),
                        offsetArr.get(1).getAsFloat(),
                        offsetArr.get(2).getAsFloat()
                };

                LocatorDef locatorDef = new LocatorDef(name, locatorName, offset);
                // Stored under both keys so getLocator can find it either way.
                model.locators.put(locatorDef.getFullKey(), locatorDef);
                model.locatorsByName.put(locatorName, locatorDef);

                FunnyPotion.LOGGER.debug("  Locator: {} @ bone '{}' offset=[{}, {}, {}]",
                        locatorName, name, offset[0], offset[1], offset[2]);
            }
        }
    }

    /**
     * Adds the owning bone's pivot to the locator offset, applying no rotation; pivot (0, 24, 0)
     * and offset (1, 2, -3) give (1, 26, -3). Returns null for an unknown locator.
     */
    public float[] getLocatorRestPosition(String locatorName) {
        LocatorDef locator = getLocator(locatorName).orElse(null);
        if (locator == null) return null;

        BoneDef owningBone = bones.get(locator.getBoneName());
        // A locator whose bone is not in the map is placed relative to the origin.
        float[] pivot = owningBone != null ? owningBone.getPivot() : new float[]{0, 0, 0};
        float[] offset = locator.getOffset();

        return new float[]{
                pivot[0] + offset[0],
                pivot[1] + offset[1],
                pivot[2] + offset[2]
        };
    }

    /**
     * Follows parent links upward, so the list starts with the given bone and ends with the root;
     * an unknown name yields a one-element list holding just that name.
     */
    public List<String> getBoneChainToRoot(String boneName) {
        List<String> chain = new ArrayList<>();
        String current = boneName;
        while (current != null) {
            chain.add(current);
            BoneDef bone = bones.get(current);
            current = (bone != null) ? bone.getParent() : null;
        }
        return chain;
    }
}
