/*
 * Stand-in for the shop API (/shopapp/a/api/app/{s,ts,nts}/... on shop.example). Placeholder until
 * helper server-shop writes it: StubServer hands it the full request path and the merged query and
 * form parameters; it answers the body text (JSON) or null (404).
 */
package stubserver;

import java.util.Map;

public class ShopApi {
    static String handle(String path, Map<String, String> params) {
        return null;
    }
}
