/*
 * Stand-in for the DouTu list that CouponFragment reads (/doutu/... on doutu.example), as the app's
 * com.solvavex.www.api.DouTuService calls it: GET /doutu/api/recommend?page=P&pageSize=N answers
 * page P (from 1) of the recommended materials, N to a page (the app asks 22):
 *
 *   {"success": true, "msg": "ok", "page": 1, "pageSize": 22, "total": 30, "data": [{"id": "1", "name": "..."}, ...]}
 *
 * A page past the end has an empty data list; a bad page or pageSize answers
 * {"success": false, "msg": "..."}. The materials come from stubs/server/seed/shop_doutu.json
 * (loaded at start and on /stub/reset).
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.gson;
import static stubserver.StubServer.read;

public class DouTuApi {

    static final String RECOMMEND = "/doutu/api/recommend";
    static final int MAX_PAGE_SIZE = 100;

    static class Material { String id, name; }

    private static List<Material> materials = new ArrayList<>();

    static synchronized void load(File dir) throws IOException {
        materials = read(dir, "shop_doutu.json", new TypeToken<List<Material>>() {}.getType());
        StubServer.log("doutu seed loaded from " + dir + ": " + materials.size() + " materials");
    }

    static synchronized String handle(String path, Map<String, String> params) {
        if (!path.equals(RECOMMEND)) {
            return null;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int page, pageSize;
        try {
            page = Integer.parseInt(params.getOrDefault("page", "1").trim());
            pageSize = Integer.parseInt(params.getOrDefault("pageSize", "22").trim());
        } catch (NumberFormatException e) {
            page = pageSize = 0;
        }
        if (page < 1 || pageSize < 1 || pageSize > MAX_PAGE_SIZE) {
            answer.put("success", false);
            answer.put("msg", "page 从1开始，pageSize 为1到" + MAX_PAGE_SIZE);
            return gson.toJson(answer);
        }
        int from = (int) Math.min((long) (page - 1) * pageSize, materials.size());
        int to = Math.min(from + pageSize, materials.size());
        answer.put("success", true);
        answer.put("msg", "ok");
        answer.put("page", page);
        answer.put("pageSize", pageSize);
        answer.put("total", materials.size());
        answer.put("data", new ArrayList<>(materials.subList(from, to)));
        return gson.toJson(answer);
    }
}
