/*
 * Stand-in for the DouTu list that CouponFragment reads (/doutu/... on doutu.example). Placeholder
 * until helper server-shop writes it: StubServer hands it the full request path and the merged query
 * and form parameters; it answers the body text (JSON) or null (404).
 */
package stubserver;

import java.util.Map;

public class DouTuApi {
    static String handle(String path, Map<String, String> params) {
        return null;
    }
}
