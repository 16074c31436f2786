// Facade: Gson 2.10.1 under this name, the same mapper as com.youku.json.JsonMapper.
package com.youku.json;

public class JsonConverter extends JsonMapper {
}
