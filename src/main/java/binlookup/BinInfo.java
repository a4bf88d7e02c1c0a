package binlookup;

import org.json.JSONArray;
import org.json.JSONObject;

/** The provider's answer for a BIN: its brands. */
public class BinInfo {
	private final String[] brands;

	public BinInfo(JSONObject o) {
		JSONArray a = o.optJSONArray("brands");
		brands = new String[a == null ? 0 : a.length()];
		for (int i = 0; i < brands.length; i++) brands[i] = a.optString(i);
	}

	public String[] getBrands() {
		return brands;
	}
}
