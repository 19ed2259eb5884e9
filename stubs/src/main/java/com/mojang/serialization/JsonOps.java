// Stand-in for DataFixerUpper's JsonOps: DynamicOps over Gson's JsonElement (objects, arrays, primitives, null).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    public JsonElement empty() { return JsonNull.INSTANCE; }
    public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }
    public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }
    public JsonElement createString(String value) { return new JsonPrimitive(value); }

    /** Numbers, and booleans as 1 or 0. */
    public DataResult<Number> getNumberValue(JsonElement input) {
        return input instanceof JsonPrimitive p && (p.isNumber() || p.isBoolean())
                ? DataResult.success(p.isNumber() ? p.getAsNumber() : (Number) (p.getAsBoolean() ? 1 : 0))
                : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean())
                : getNumberValue(input).map(n -> n.doubleValue() != 0).mapError(m -> "Not a boolean: " + input);
    }

    /**
     * Numeric primitives fail here, while DataFixerUpper's JsonOps also gives a number's text as
     * its string value.
     */
    public DataResult<String> getStringValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    public JsonElement createList(Stream<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        return input instanceof JsonArray a ? DataResult.success(a.asList().stream())
                : DataResult.error(() -> "Not a json array: " + input);
    }

    public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> entries) {
        JsonObject object = new JsonObject();
        entries.forEach(p -> {
            if (!(p.getFirst() instanceof JsonPrimitive key)) {
                throw new IllegalArgumentException("Json object key must be a primitive: " + p.getFirst());
            }
            object.add(key.getAsString(), p.getSecond());
        });
        return object;
    }

    public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
        return input instanceof JsonObject o
                ? DataResult.success(o.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue())))
                : DataResult.error(() -> "Not a json object: " + input);
    }

    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (outOps == this) {
            return (U) input;
        }
        if (!(input instanceof JsonPrimitive p)) {
            return input instanceof JsonObject ? convertMap(outOps, input) : input instanceof JsonArray ? convertList(outOps, input) : outOps.empty();
        }
        if (!p.isNumber()) {
            return p.isString() ? outOps.createString(p.getAsString()) : outOps.createBoolean(p.getAsBoolean());
        }
        // Numbers made in-process keep their Java type; parsed ones are whole (int, else long) or double.
        Number n = p.getAsNumber();
        // DataFixerUpper's JsonOps ignores the Java type and picks the smallest of byte, short,
        // int and long that holds a whole number, else double. Here a parsed 300 becomes an int,
        // not a short, and whole numbers of more than 18 digits become doubles.
        return switch (n) {
            case Byte b -> outOps.createByte(b);
            case Short s -> outOps.createShort(s);
            case Integer i -> outOps.createInt(i);
            case Long l -> outOps.createLong(l);
            case Float f -> outOps.createFloat(f);
            case Double d -> outOps.createDouble(d);
            default -> {
                String text = n.toString();
                if (text.matches("-?\\d{1,18}")) {
                    long l = Long.parseLong(text);
                    yield l == (int) l ? outOps.createInt((int) l) : outOps.createLong(l);
                }
                yield outOps.createDouble(n.doubleValue());
            }
        };
    }
}
