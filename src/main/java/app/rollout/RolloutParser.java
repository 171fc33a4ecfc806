/*
 * Parses a rollout JSON object into a RolloutEntry. All five fields are required, and any missing
 * one makes getString or getLong throw JSONException. A static block registers RolloutEncoder for
 * this class and RolloutEntry in the SCHEMA store.
 */
package app.rollout;

import shape.HiddenPlaylistStore;
import json.SchemaBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutParser {
    public static final HiddenPlaylistStore SCHEMA;

    static {
        SchemaBuilder builder = new SchemaBuilder();
        builder.register(RolloutParser.class, RolloutEncoder.INSTANCE);
        builder.register(RolloutEntry.class, RolloutEncoder.INSTANCE);
        SCHEMA = new HiddenPlaylistStore(6, builder);
    }

    public static RolloutEntry parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String key = jsonObject.getString("rolloutId");
        String parameterKey = jsonObject.getString("parameterKey");
        String parameterValue = jsonObject.getString("parameterValue");
        String variantId = jsonObject.getString("variantId");
        long templateVersion = jsonObject.getLong("templateVersion");
        // Parameter values are capped at 256 characters.
        if (parameterValue.length() > 256) {
            // A 300-character value keeps its first 256 characters. Shorter values pass through
            // unchanged.
            parameterValue = parameterValue.substring(0, 256);
        }
        return new RolloutEntry(key, parameterKey, parameterValue, variantId, templateVersion);
    }
}
