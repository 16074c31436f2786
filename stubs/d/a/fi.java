// Stand-in for Umeng's internal d.a.fi: the base class of com.umeng.a.a.c_2.
package d.a;

import org.json.JSONObject;

public abstract class fi {
    protected String d;

    public abstract JSONObject a();

    public abstract String b();
}
