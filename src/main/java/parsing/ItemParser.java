/*
 * Declares a parser that turns one JSON object, read with a parse context, into a ParsedItem.
 */
package parsing;

import org.json.JSONException;
import org.json.JSONObject;

import model.ParseContext;

public interface ItemParser {
    ParsedItem parse(ParseContext parseContext, JSONObject jSONObject) throws JSONException;
}
