// Facade: hands on to Gson 2.10.1's JsonArray.
package com.youku.b;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class t extends w implements Iterable<w> {
    t(JsonArray array) {
        super(array);
    }

    @Override
    public Iterator<w> iterator() {
        List<w> elements = new ArrayList<w>();
        for (JsonElement item : element.getAsJsonArray()) {
            elements.add(of(item));
        }
        return elements.iterator();
    }
}
