// Stand-in for Mojang's Transformation: a translation, two rotations and a scale, with the codec of its data form.
package com.mojang.math;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public record Transformation(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
    public static final Transformation IDENTITY = new Transformation(new Vector3f(), new Quaternionf(), new Vector3f(1, 1, 1), new Quaternionf());
    /**
     * Unlike the game's own codecs, these lists are not checked for exactly three or four floats:
     * a short list throws while decoding, and extra floats are ignored.
     */
    private static final Codec<Vector3f> VECTOR = Codec.FLOAT.listOf().xmap(l -> new Vector3f(l.get(0), l.get(1), l.get(2)), v -> List.of(v.x, v.y, v.z));
    private static final Codec<Quaternionf> ROTATION = Codec.FLOAT.listOf().xmap(l -> new Quaternionf(l.get(0), l.get(1), l.get(2), l.get(3)),
            q -> List.of(q.x, q.y, q.z, q.w));
    public static final Codec<Transformation> CODEC = RecordCodecBuilder.create(i -> i.group(
            VECTOR.fieldOf("translation").forGetter(Transformation::translation),
            ROTATION.fieldOf("left_rotation").forGetter(Transformation::leftRotation),
            VECTOR.fieldOf("scale").forGetter(Transformation::scale),
            ROTATION.fieldOf("right_rotation").forGetter(Transformation::rightRotation)
    ).apply(i, Transformation::new));
}
