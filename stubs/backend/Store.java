// Backend stand-in for this project's tests and start command: the in-memory data behind
// BackendServer, seeded from stubs/backend/seed.json, and what each endpoint computes from it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {

    /** An answer other than 200, with the message the app shows. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] ORG_KEYS = {"code", "name", "shortName", "orgLevel", "orgLevelDesc"};
    private static final Set<String> PAGING = new HashSet<>(Arrays.asList("page", "pageSize", "orderBy", "id", "onlyAssess"));

    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> topOrg = new ArrayList<>();
    private final Map<String, JsonObject> nodes = new HashMap<>();
    private final Map<String, List<JsonObject>> kids = new HashMap<>();
    private final Map<String, String> parent = new HashMap<>();
    private final Map<String, JsonObject> dealers = new LinkedHashMap<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<JsonObject> templates = new ArrayList<>();
    private final List<JsonObject> marks = new ArrayList<>();
    private final List<JsonObject> passengers = new ArrayList<>();
    private final List<JsonObject> problems = new ArrayList<>();
    private final List<JsonObject> recipes = new ArrayList<>();
    private final Map<String, JsonObject> reports = new LinkedHashMap<>();
    private final JsonObject dictionaries;
    private final JsonObject app;
    private int seq;

    Store(JsonObject seed) {
        list(seed, "users").forEach(users::add);
        for (JsonObject n : list(seed, "org")) {
            topOrg.add(n);
            indexOrg(n, null);
        }
        for (JsonObject d : list(seed, "dealers")) {
            String code = s(d, "dealerCode"), area = s(d, "areaCode");
            dealers.put(code, d);
            parent.put(code, area);
            JsonObject leaf = new JsonObject();
            leaf.addProperty("code", code);
            leaf.addProperty("name", s(d, "dealerName"));
            leaf.addProperty("shortName", s(d, "shortName"));
            leaf.addProperty("orgLevel", 4);
            leaf.addProperty("orgLevelDesc", "服务站");
            nodes.put(code, leaf);
            kids.put(code, new ArrayList<>());
            kids.get(area).add(leaf);
        }
        list(seed, "devices").forEach(devices::add);
        for (JsonObject t : list(seed, "templates")) {
            templates.add(t);
            prepareItems(t.getAsJsonArray("items"), null, s(t, "templateCode"));
        }
        list(seed, "marks").forEach(marks::add);
        list(seed, "passengers").forEach(passengers::add);
        list(seed, "recipes").forEach(recipes::add);
        for (JsonObject r : list(seed, "reports")) reports.put(s(info(r), "reportCode"), r);
        dictionaries = seed.getAsJsonObject("dictionaries");
        app = seed.getAsJsonObject("app");
    }

    private void indexOrg(JsonObject n, String parentCode) {
        String code = s(n, "code");
        nodes.put(code, n);
        if (parentCode != null) parent.put(code, parentCode);
        List<JsonObject> children = new ArrayList<>();
        kids.put(code, children);
        for (JsonObject c : list(n, "children")) {
            children.add(c);
            indexOrg(c, code);
        }
    }

    private static void prepareItems(JsonArray items, String parentCode, String templateCode) {
        if (items == null) return;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("templateCode", templateCode);
            if (parentCode != null) item.addProperty("parentCode", parentCode);
            prepareItems(item.getAsJsonArray("children"), s(item, "itemCode"), templateCode);
        }
    }

    // ---------------------------------------------------------------- users

    JsonObject user(String account) {
        for (JsonObject u : users) if (account != null && (account.equals(s(u, "userName")) || account.equals(s(u, "tel")))) return u;
        return null;
    }

    JsonObject userById(long id) {
        for (JsonObject u : users) if (l(u, "id") == id) return u;
        return null;
    }

    static JsonObject publicUser(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("password");
        return copy;
    }

    JsonObject changeUserInfo(JsonObject q, JsonObject me) {
        JsonObject u = l(q, "id") != 0 ? userById(l(q, "id")) : me;
        if (u == null) throw new Fail(400, "用户不存在");
        for (String key : new String[]{"nickname", "gender", "headPortrait"}) if (s(q, key) != null) u.addProperty(key, s(q, key));
        u.addProperty("updateDate", now());
        return ok(publicUser(u), "修改成功");
    }

    /** {orgCode} → data {orgCode: [users of that organisation]}. */
    JsonObject orgUsers(JsonObject q, JsonObject me) {
        String org = s(q, "orgCode");
        JsonArray list = new JsonArray();
        for (JsonObject u : users) if (org != null && org.equals(s(u, "organizationCode"))) list.add(publicUser(u));
        JsonObject data = new JsonObject();
        data.add(org == null ? "" : org, list);
        return ok(data, null);
    }

    /** {type} → the users of that type in the caller's line of organisations (above or below it). */
    JsonObject positionOrgUsers(JsonObject q, JsonObject me) {
        String mine = s(me, "organizationCode");
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            if (has(q, "type") && i(u, "type") != i(q, "type")) continue;
            String theirs = s(u, "organizationCode");
            boolean related = !nodes.containsKey(mine) || !nodes.containsKey(theirs)
                    || ancestors(mine).contains(theirs) || ancestors(theirs).contains(mine);
            if (related) list.add(publicUser(u));
        }
        return ok(list, null);
    }

    // ---------------------------------------------------------------- organisation and dealers

    private List<String> ancestors(String code) {
        List<String> path = new ArrayList<>();
        for (String c = code; c != null; c = parent.get(c)) path.add(c);
        return path;
    }

    /** A code chosen in the org picker; a centre comes as "big-centre", so the last part names the node. */
    private boolean under(String dealerCode, String areaCode) {
        return ancestors(dealerCode).contains(areaCode.substring(areaCode.lastIndexOf('-') + 1));
    }

    /** The dealers the user may see: those under the user's organisation (all when it is not in the tree). */
    private List<String> dealersOf(JsonObject me, boolean onlyValid) {
        String scope = s(me, "organizationCode");
        List<String> out = new ArrayList<>();
        for (JsonObject d : dealers.values()) {
            String code = s(d, "dealerCode");
            if ((!nodes.containsKey(scope) || ancestors(code).contains(scope)) && (!onlyValid || b(d, "valid"))) out.add(code);
        }
        return out;
    }

    /** The org tree down to the given dealers; each node gets agg(its dealers) and its children under childKey. */
    private JsonArray tree(List<JsonObject> level, Collection<String> ds, String childKey, boolean withDealers,
                           Function<List<String>, JsonObject> agg) {
        JsonArray out = new JsonArray();
        for (JsonObject n : level) {
            String code = s(n, "code");
            boolean isDealer = dealers.containsKey(code);
            if (isDealer && !withDealers) continue;
            List<String> mine = ds.stream().filter(d -> ancestors(d).contains(code)).collect(Collectors.toList());
            if (mine.isEmpty()) continue;
            JsonObject o = agg == null ? new JsonObject() : agg.apply(mine);
            for (String key : ORG_KEYS) if (n.has(key)) o.add(key, n.get(key));
            o.addProperty("dealer", isDealer);
            JsonArray sub = tree(kids.get(code), ds, childKey, withDealers, agg);
            if (sub.size() > 0) o.add(childKey, sub);
            out.add(o);
        }
        return out;
    }

    private JsonObject dealerRow(String code) {
        JsonObject d = dealers.get(code), row = new JsonObject();
        row.addProperty("dealerCode", code);
        row.addProperty("dealerName", s(d, "dealerName"));
        row.addProperty("shortName", s(d, "shortName"));
        return row;
    }

    /** {hasDealer, onlyValid} → pageInfo.list: the caller's org tree (大区 > 中心区 > 区域 > 服务站) via children. */
    JsonObject orgTree(JsonObject q, JsonObject me) {
        boolean withDealers = !has(q, "hasDealer") || b(q, "hasDealer");
        return page(toList(tree(topOrg, dealersOf(me, b(q, "onlyValid")), "children", withDealers, null)), new JsonObject());
    }

    /** {"organizationName.like", onlyValid} → pageInfo.list of dealers whose name holds the key. */
    JsonObject serviceList(JsonObject q, JsonObject me) {
        String key = like(s(q, "organizationName.like"));
        List<JsonElement> rows = new ArrayList<>();
        for (String code : dealersOf(me, b(q, "onlyValid"))) {
            JsonObject d = dealers.get(code), row = dealerRow(code);
            if (!key.isEmpty() && !(s(d, "dealerName").contains(key) || s(d, "shortName").contains(key))) continue;
            row.addProperty("organizationName", s(d, "dealerName"));
            row.addProperty("createDate", s(d, "createDate"));
            rows.add(row);
        }
        return page(rows, q);
    }

    /** DealerStation_body → pageInfo of dealers with their cameras, grouped by 大区 when groupByRegion. */
    JsonObject dealerStations(JsonObject q, JsonObject me) {
        List<String> areas = strings(q.get("areaCodes"));
        String dealerCode = s(q, "dealerCode"), name = like(s(q, "organizationName"));
        long id = l(me, "id");
        List<JsonElement> rows = new ArrayList<>();
        for (String code : dealersOf(me, true)) {
            JsonObject d = dealers.get(code);
            if (i(q, "orgLevel") != 0 && !areas.isEmpty()) {
                if (areas.stream().noneMatch(a -> under(code, a))) continue;
            } else if (!empty(dealerCode)) {
                if (!under(code, dealerCode)) continue;
            } else if (!name.isEmpty() && !(s(d, "dealerName").contains(name) || s(d, "shortName").contains(name))) {
                continue;
            }
            JsonObject row = dealerRow(code);
            // Cameras of position "station" (the 9:16 ones of the second grid) come after the others:
            // StationPic_Adapter opens a second-grid camera at its index plus the first grid's size.
            JsonArray stations = new JsonArray();
            for (boolean second : new boolean[]{false, true}) {
                if (d.has("stations")) for (JsonElement st : d.getAsJsonArray("stations")) {
                    if ("station".equals(s(st.getAsJsonObject(), "position")) == second) stations.add(st.deepCopy());
                }
            }
            int on = 0;
            for (JsonElement st : stations) if (b(st.getAsJsonObject(), "onLine")) on++;
            row.addProperty("onLineNum", String.valueOf(on));
            row.addProperty("offLineNum", String.valueOf(stations.size() - on));
            row.addProperty("collection", marks.stream().anyMatch(m -> l(m, "userId") == id && i(m, "operationType") == 1
                    && i(m, "status") == 1 && code.equals(s(m, "dealerCode"))));
            row.add("stationList", stations);
            rows.add(row);
        }
        JsonObject reply = page(rows, q);
        if (b(q, "groupByRegion")) {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement e : reply.getAsJsonObject("pageInfo").getAsJsonArray("list")) {
                List<String> path = ancestors(s(e.getAsJsonObject(), "dealerCode"));
                String region = s(nodes.get(path.get(path.size() - 1)), "shortName");
                groups.computeIfAbsent(region, k -> new JsonArray()).add(e);
            }
            JsonArray list = new JsonArray();
            groups.forEach((region, ds) -> {
                JsonObject g = new JsonObject();
                g.addProperty("region", region);
                g.add("dealerList", ds);
                list.add(g);
            });
            reply.add("data", list);
            reply.getAsJsonObject("pageInfo").add("list", list);
        }
        return reply;
    }

    /** {deviceType, dealerCode, page, pageSize} → pageInfo.list of the devices. */
    JsonObject deviceList(JsonObject q, JsonObject me) {
        List<String> mine = dealersOf(me, false);
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject d : devices) if (mine.contains(s(d, "dealerCode")) && matches(d, q)) rows.add(d);
        return page(rows, q);
    }

    // ---------------------------------------------------------------- marks, problems, dictionaries, version

    /** {userId} → data {visit: recent distinct dealers visited, collect: favourites}; newest first, the later mark of one second first. */
    JsonObject markList(JsonObject q, JsonObject me) {
        long id = l(q, "userId") != 0 ? l(q, "userId") : l(me, "id");
        List<JsonObject> mine = marks.stream().filter(m -> l(m, "userId") == id)
                .sorted(Comparator.comparing((JsonObject m) -> str(m, "createDate")).thenComparing(marks::indexOf).reversed())
                .collect(Collectors.toList());
        Set<String> seen = new LinkedHashSet<>();
        JsonArray visit = new JsonArray(), collect = new JsonArray();
        for (JsonObject m : mine) {
            if (i(m, "operationType") == 2 && seen.size() < 10 && seen.add(s(m, "dealerCode"))) visit.add(markRow(m));
            if (i(m, "operationType") == 1 && i(m, "status") == 1) collect.add(markRow(m));
        }
        JsonObject data = new JsonObject();
        data.add("visit", visit);
        data.add("collect", collect);
        return ok(data, null);
    }

    private static JsonObject markRow(JsonObject m) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"dealerCode", "dealerName", "shortName"}) row.addProperty(key, s(m, key));
        return row;
    }

    /** SaveMark_body: operationType 1 sets (status 1) or clears (status 0) a favourite, 2 records a visit. */
    JsonObject saveMark(JsonObject q, JsonObject me) {
        JsonObject row = q.deepCopy();
        row.remove("id");
        long id = l(q, "userId") != 0 ? l(q, "userId") : l(me, "id");
        row.addProperty("userId", id);
        row.addProperty("createDate", now());
        if (i(q, "operationType") == 1) {
            marks.removeIf(m -> l(m, "userId") == id && i(m, "operationType") == 1 && str(m, "dealerCode").equals(str(q, "dealerCode")));
            if (i(q, "status") == 1) marks.add(row);
        } else {
            marks.add(row);
        }
        return ok(row, null);
    }

    JsonObject saveProblem(JsonObject q, JsonObject me) {
        JsonObject row = q.deepCopy();
        row.addProperty("id", problems.size() + 1);
        row.addProperty("userId", l(me, "id"));
        row.addProperty("createDate", now());
        problems.add(row);
        return ok(row, "提交成功");
    }

    List<JsonObject> problems() {
        return problems.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** {categorys} → pageInfo.list of {code, name}. */
    JsonObject dictionary(JsonObject q, JsonObject me) {
        JsonArray list = dictionaries.has(str(q, "categorys")) ? dictionaries.getAsJsonArray(s(q, "categorys")) : new JsonArray();
        return page(toList(list), new JsonObject());
    }

    JsonObject lastApp(JsonObject q, JsonObject me) {
        return ok(app, null);
    }

    // ---------------------------------------------------------------- templates

    private static JsonObject templateRow(JsonObject t) {
        JsonObject row = t.deepCopy();
        row.remove("items");
        return row;
    }

    /** {type, dealerCode} → data: the templates of that type in force today. */
    JsonObject dealerTemplates(JsonObject q, JsonObject me) {
        String now = now();
        JsonArray list = new JsonArray();
        for (JsonObject t : templates) {
            if (str(t, "type").equals(s(q, "type")) && str(t, "activeDate").compareTo(now) <= 0 && now.compareTo(str(t, "invalidDate")) <= 0) {
                list.add(templateRow(t));
            }
        }
        return ok(list, null);
    }

    /** {"type.like", page, pageSize} → pageInfo.list of templates. */
    JsonObject templateList(JsonObject q, JsonObject me) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject t : templates) if (matches(t, q)) rows.add(templateRow(t));
        return page(rows, q);
    }

    /** {templateCode} → pageInfo.list: the item tree (tab > group > item). */
    JsonObject checkItems(JsonObject q, JsonObject me) {
        for (JsonObject t : templates) {
            if (str(t, "templateCode").equals(s(q, "templateCode"))) return page(toList(t.getAsJsonArray("items").deepCopy()), new JsonObject());
        }
        return page(new ArrayList<>(), new JsonObject());
    }

    // ---------------------------------------------------------------- reports

    static JsonObject info(JsonObject report) {
        return report.getAsJsonObject("reportInfo");
    }

    /**
     * The report infos the user may see: not deleted, of the user's dealers, drafts only to their checker; a draft
     * with no checker yet (checkUserId 0, a remote-assessment task) to every manufacturer user.
     */
    private List<JsonObject> visible(JsonObject me) {
        List<String> mine = dealersOf(me, false);
        long id = l(me, "id");
        return reports.values().stream().map(Store::info)
                .filter(r -> i(r, "status") != 0 && mine.contains(s(r, "dealerCode"))
                        && (i(r, "status") != 11 || l(r, "checkUserId") == id || l(r, "checkUserId") == 0 && i(me, "type") != 2))
                .collect(Collectors.toList());
    }

    private List<JsonObject> submitted(JsonObject me, Predicate<JsonObject> which) {
        return visible(me).stream().filter(r -> i(r, "status") != 11).filter(which).collect(Collectors.toList());
    }

    /** Share of the reports that needed rectification (12..19) which passed (15). */
    private static double reformRate(List<JsonObject> rs) {
        long need = rs.stream().filter(r -> i(r, "status") >= 12 && i(r, "status") <= 19).count();
        long done = rs.stream().filter(r -> i(r, "status") == 15).count();
        return need == 0 ? 0 : round(done / (double) need, 4);
    }

    private static double avgScore(List<JsonObject> rs) {
        return rs.isEmpty() ? 0 : round(rs.stream().mapToDouble(r -> d(r, "score")).average().orElse(0), 2);
    }

    private static int dealerCount(List<JsonObject> rs) {
        return (int) rs.stream().map(r -> s(r, "dealerCode")).distinct().count();
    }

    /** Query keys as ApiUtils_tour sends them ("type.in", "createDate.gte", ...) or as ReportQuery_body names them. */
    private static JsonObject normalize(JsonObject q) {
        JsonObject n = q.deepCopy();
        String[][] aliases = {{"typeIn", "type.in", ""}, {"startCreateDate", "createDate.gte", " 00:00:00"},
                {"endCreateDate", "createDate.lte", " 24:00:00"}, {"startSubmitDate", "submitDate.gte", " 00:00:00"},
                {"endSubmitDate", "submitDate.lte", " 24:00:00"}};
        for (String[] a : aliases) {
            JsonElement v = n.remove(a[0]);
            if (v == null || v.isJsonNull()) continue;
            if (v.isJsonPrimitive() && !a[2].isEmpty() && v.getAsString().length() == 10) v = new JsonPrimitive(v.getAsString() + a[2]);
            n.add(a[1], v);
        }
        return n;
    }

    /** ReportQuery keys → pageInfo.list of report rows, newest first unless orderBy says otherwise. */
    JsonObject reportList(JsonObject q, JsonObject me) {
        JsonObject query = normalize(q);
        List<JsonObject> rows = visible(me).stream().filter(r -> matches(r, query)).collect(Collectors.toList());
        String[] order = str(query, "orderBy").isEmpty() ? new String[]{"createDate", "desc"} : s(query, "orderBy").trim().split("\\s+");
        Comparator<JsonObject> by = Comparator.comparing(r -> str(r, order[0]));
        rows.sort(order.length > 1 && order[1].equalsIgnoreCase("desc") ? by.reversed() : by);
        return page(new ArrayList<>(rows), q);
    }

    JsonObject reportDetail(JsonObject q, JsonObject me) {
        JsonObject r = reports.get(str(q, "reportCode"));
        if (r == null || i(info(r), "status") == 0) throw new Fail(400, "报告不存在");
        return ok(r, null);
    }

    /** {reportCode} → pageInfo.list: the report's circulation rows. */
    JsonObject circulation(JsonObject q, JsonObject me) {
        JsonObject r = reports.get(str(q, "reportCode"));
        if (r == null || i(info(r), "status") == 0) throw new Fail(400, "报告不存在");
        return page(toList(r.has("circulationList") ? r.getAsJsonArray("circulationList") : new JsonArray()), new JsonObject());
    }

    /** {type} → data: the user's dealers with the date of their latest report of that type. */
    JsonObject reportDealers(JsonObject q, JsonObject me) {
        List<JsonObject> rs = visible(me).stream().filter(r -> str(r, "type").equals(str(q, "type"))).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (String code : dealersOf(me, true)) {
            JsonObject row = dealerRow(code);
            row.addProperty("createDate", rs.stream().filter(r -> code.equals(s(r, "dealerCode"))).map(r -> str(r, "createDate"))
                    .max(String::compareTo).orElse(""));
            list.add(row);
        }
        return ok(list, null);
    }

    /** Saves the whole TourOrderDetail_Data; a new report gets a code, and each status change a circulation row. */
    JsonObject saveReport(JsonObject body, JsonObject me) {
        JsonObject info = body.getAsJsonObject("reportInfo");
        if (info == null) throw new Fail(400, "报告信息不能为空");
        String now = now(), code = s(info, "reportCode");
        JsonObject old = empty(code) ? null : reports.get(code);
        // "R20240506-3": a new code never holds a seeded one's digits ("0002"), which a reportCode.like search would find
        if (empty(code)) code = String.format("R%s-%d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), ++seq);
        JsonObject oldInfo = old == null ? null : info(old);
        int from = oldInfo == null ? 11 : i(oldInfo, "status"), to = i(info, "status");
        info.addProperty("reportCode", code);
        info.addProperty("createDate", oldInfo != null && s(oldInfo, "createDate") != null ? s(oldInfo, "createDate") : now);
        String submit = oldInfo == null ? null : s(oldInfo, "submitDate");
        if (submit == null && to != 11 && to != 0) submit = now;
        if (submit != null) info.addProperty("submitDate", submit);
        info.addProperty("updateDate", now);

        JsonArray flow = old != null && old.has("circulationList") ? old.getAsJsonArray("circulationList") : new JsonArray();
        if (from != to) {
            JsonObject row = new JsonObject();
            row.addProperty("reportCode", code);
            row.addProperty("currentStatus", from);
            row.addProperty("nextStatus", statusName(to));
            row.addProperty("description", str(info, "description"));
            row.addProperty("operatorId", l(me, "id"));
            row.addProperty("operatorName", s(me, "realName"));
            row.addProperty("operatorImage", s(me, "headPortrait"));
            row.addProperty("createDate", now);
            flow.add(row);
        }
        body.add("circulationList", flow);
        stampItems(body.getAsJsonArray("checkItemList"), code, now);
        JsonArray images = body.getAsJsonArray("imageList");
        if (images != null) {
            for (JsonElement e : images) {
                JsonObject img = e.getAsJsonObject();
                img.addProperty("reportCode", code);
                if (empty(s(img, "imageCode"))) img.addProperty("imageCode", String.format("IMG%s%04d", code, ++seq));
                if (empty(s(img, "createDate"))) img.addProperty("createDate", now);
            }
        }
        reports.put(code, body);
        return ok(body, "保存成功");
    }

    /** The ReportStatus name of a status: a circulation row names the state it led to. */
    private String statusName(int status) {
        for (JsonElement e : dictionaries.getAsJsonArray("ReportStatus")) {
            if (str(e.getAsJsonObject(), "code").equals(String.valueOf(status))) return s(e.getAsJsonObject(), "name");
        }
        return String.valueOf(status);
    }

    private static void stampItems(JsonArray items, String code, String now) {
        if (items == null) return;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("reportCode", code);
            if (empty(s(item, "createDate"))) item.addProperty("createDate", now);
            item.addProperty("updateDate", now);
            stampItems(item.getAsJsonArray("children"), code, now);
        }
    }

    // ---------------------------------------------------------------- report statistics

    /** data TourHome_Data: the user's pending reports per type+state, tour counts today / this month, reform rate. */
    JsonObject reportStatistics(JsonObject q, JsonObject me) {
        boolean dealer = i(me, "type") == 2;
        String id = String.valueOf(l(me, "id"));
        Map<String, Integer> pending = new TreeMap<>();
        List<JsonObject> rs = visible(me);
        for (JsonObject r : rs) {
            int st = i(r, "status");
            boolean mine = dealer ? (st == 12 || st == 14) && Arrays.asList(str(r, "reciverId").split(",")).contains(id)
                    : (st == 11 || st == 13 || st == 17) && String.valueOf(l(r, "checkUserId")).equals(id);
            if (mine) pending.merge(i(r, "type") + "-" + st, 1, Integer::sum);
        }
        JsonArray messages = new JsonArray();
        pending.forEach((key, count) -> {
            JsonObject m = new JsonObject();
            m.addProperty("type", Integer.parseInt(key.split("-")[0]));
            m.addProperty("state", Integer.parseInt(key.split("-")[1]));
            m.addProperty("count", count);
            messages.add(m);
        });
        List<JsonObject> tours = rs.stream().filter(r -> i(r, "type") == 11 || i(r, "type") == 12).collect(Collectors.toList());
        JsonObject data = new JsonObject();
        data.add("messageList", messages);
        data.addProperty("todayCount", tours.stream().filter(r -> str(r, "createDate").startsWith(today())).count());
        data.addProperty("mouthCount", tours.stream().filter(r -> str(r, "createDate").startsWith(month(YearMonth.now()))).count());
        data.addProperty("reformRate", reformRate(tours));
        return ok(data, null);
    }

    /** data TourTopHome_Data from the submitted assessment reports (type 13). */
    JsonObject assessStatistics(JsonObject q, JsonObject me) {
        List<JsonObject> rs = submitted(me, r -> i(r, "type") == 13);
        List<JsonObject> month = rs.stream().filter(r -> str(r, "createDate").startsWith(month(YearMonth.now()))).collect(Collectors.toList());
        JsonObject rate = new JsonObject();
        rate.addProperty("avgScore", avgScore(month));
        rate.addProperty("total", month.size());
        JsonObject data = new JsonObject();
        data.addProperty("todayAssessCount", rs.stream().filter(r -> str(r, "createDate").startsWith(today())).count());
        data.addProperty("assessCount", dealerCount(month));
        data.addProperty("totalCount", dealersOf(me, true).size());
        data.add("fractionRate", rate);
        return ok(data, null);
    }

    /** {page, pageSize} → data: per month (this one and every month with assessments) the dealers assessed and left. */
    JsonObject assessList(JsonObject q, JsonObject me) {
        List<JsonObject> rs = submitted(me, r -> i(r, "type") == 13);
        Set<String> months = new TreeSet<>(Comparator.reverseOrder());
        months.add(month(YearMonth.now()));
        rs.forEach(r -> months.add(str(r, "createDate").substring(0, 7)));
        int total = dealersOf(me, true).size();
        List<JsonElement> rows = new ArrayList<>();
        for (String m : months) {
            List<JsonObject> in = rs.stream().filter(r -> str(r, "createDate").startsWith(m)).collect(Collectors.toList());
            JsonObject row = new JsonObject();
            row.addProperty("checkDate", m.replace("-", ""));
            row.addProperty("checkDateName", m.substring(0, 4) + "年" + Integer.parseInt(m.substring(5)) + "月");
            row.addProperty("totalCount", total);
            row.addProperty("assessCount", dealerCount(in));
            row.addProperty("unAssessCount", Math.max(0, total - dealerCount(in)));
            row.addProperty("reformRate", reformRate(in));
            rows.add(row);
        }
        return page(rows, q);
    }

    private JsonObject reportAgg(List<JsonObject> rs, List<String> ds) {
        List<JsonObject> in = rs.stream().filter(r -> ds.contains(s(r, "dealerCode"))).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.addProperty("count", in.size());
        o.addProperty("totalCount", in.size());
        o.addProperty("reformRate", reformRate(in));
        o.addProperty("score", avgScore(in));
        return o;
    }

    /** data: per tour template (types 11, 12) the dealers checked with it while in force, of all the user's dealers. */
    JsonObject taskStatistic(JsonObject q, JsonObject me) {
        int total = dealersOf(me, true).size();
        JsonArray list = new JsonArray();
        for (JsonObject t : templates) {
            if (!(str(t, "type").equals("11") || str(t, "type").equals("12"))) continue;
            List<JsonObject> rs = submitted(me, r -> str(r, "templateCode").equals(s(t, "templateCode"))
                    && str(r, "createDate").compareTo(str(t, "activeDate")) >= 0 && str(r, "createDate").compareTo(str(t, "invalidDate")) <= 0);
            JsonObject row = templateRow(t);
            row.addProperty("checkCount", dealerCount(rs));
            row.addProperty("totalCount", total);
            list.add(row);
        }
        return ok(list, null);
    }

    /** {templateCode} → data: org tree (childList) with the reports of that template: count, reformRate. */
    JsonObject taskDetail(JsonObject q, JsonObject me) {
        List<JsonObject> rs = submitted(me, r -> str(r, "templateCode").equals(str(q, "templateCode")));
        return ok(tree(topOrg, dealersOf(me, true), "childList", true, ds -> reportAgg(rs, ds)), null);
    }

    /** data: org tree (childList) with the tour reports (types 11, 12): count, reformRate. */
    JsonObject userStatistics(JsonObject q, JsonObject me) {
        List<JsonObject> rs = submitted(me, r -> i(r, "type") == 11 || i(r, "type") == 12);
        return ok(tree(topOrg, dealersOf(me, true), "childList", true, ds -> reportAgg(rs, ds)), null);
    }

    /**
     * data: per month with assessments (type 13) the dealers assessed, the average score and the org tree of scores
     * with the dealers assessed under each node (门店数).
     */
    JsonObject assessCheckStatistics(JsonObject q, JsonObject me) {
        List<JsonObject> rs = submitted(me, r -> i(r, "type") == 13);
        Set<String> months = new TreeSet<>(Comparator.reverseOrder());
        rs.forEach(r -> months.add(str(r, "createDate").substring(0, 7)));
        JsonArray list = new JsonArray();
        for (String m : months) {
            List<JsonObject> in = rs.stream().filter(r -> str(r, "createDate").startsWith(m)).collect(Collectors.toList());
            JsonObject row = new JsonObject();
            row.addProperty("checkDate", m);
            row.addProperty("checkCount", dealerCount(in));
            row.addProperty("score", avgScore(in));
            row.add("childList", tree(topOrg, dealersOf(me, true), "childList", true, ds -> {
                JsonObject o = reportAgg(in, ds);
                o.addProperty("count", dealerCount(in.stream().filter(r -> ds.contains(s(r, "dealerCode"))).collect(Collectors.toList())));
                return o;
            }));
            list.add(row);
        }
        return ok(list, null);
    }

    // ---------------------------------------------------------------- passenger flow (service-center)

    /** The dealers a statistics body picks: {orgLevel, areaCodes} or {dealerCode} (also an area code), else all of the user's. */
    private List<String> picked(JsonObject q, JsonObject me) {
        List<String> areas = strings(q.get("areaCodes"));
        String code = s(q, "dealerCode");
        return dealersOf(me, true).stream()
                .filter(d -> !areas.isEmpty() ? areas.stream().anyMatch(a -> under(d, a)) : empty(code) || under(d, code))
                .collect(Collectors.toList());
    }

    /**
     * Passengers of the dealers within beginDate..endDate (employees left out when removeEmployee), or with batch the
     * customer batches: first/local if any member is, stay the longest.
     */
    private List<JsonObject> units(JsonObject q, Collection<String> ds, boolean batch) {
        String from = str(q, "beginDate"), to = s(q, "endDate");
        boolean noEmployees = batch || b(q, "removeEmployee");
        List<JsonObject> vs = passengers.stream().filter(p -> ds.contains(s(p, "dealerCode")) && str(p, "time").compareTo(from) >= 0
                && (to == null || str(p, "time").compareTo(to) <= 0) && !(noEmployees && b(p, "employee"))).collect(Collectors.toList());
        if (!batch) return vs;
        Map<String, JsonObject> batches = new LinkedHashMap<>();
        for (JsonObject p : vs) {
            JsonObject u = batches.get(s(p, "batch"));
            if (u == null) {
                batches.put(s(p, "batch"), p.deepCopy());
                continue;
            }
            if (str(p, "time").compareTo(str(u, "time")) < 0) u.addProperty("time", s(p, "time"));
            u.addProperty("first", b(u, "first") || b(p, "first"));
            u.addProperty("local", b(u, "local") || b(p, "local"));
            u.addProperty("stayMinutes", Math.max(d(u, "stayMinutes"), d(p, "stayMinutes")));
        }
        return new ArrayList<>(batches.values());
    }

    /** One StatisticsCondition_Data per day of beginDate..endDate over the given dealers. */
    private JsonObject perDay(JsonObject q, List<String> ds, boolean batch) {
        if (empty(s(q, "beginDate")) || empty(s(q, "endDate"))) throw new Fail(400, "请选择时间");
        List<JsonObject> us = units(q, ds, batch);
        JsonArray list = new JsonArray();
        for (LocalDate day = LocalDate.parse(s(q, "beginDate").substring(0, 10)), end = LocalDate.parse(s(q, "endDate").substring(0, 10));
             !day.isAfter(end); day = day.plusDays(1)) {
            String date = day.toString();
            List<JsonObject> in = us.stream().filter(u -> str(u, "time").startsWith(date)).collect(Collectors.toList());
            JsonObject row = new JsonObject();
            row.addProperty("date", date);
            row.addProperty("totalCount", in.size());
            row.addProperty("firstCount", in.stream().filter(u -> b(u, "first")).count());
            row.addProperty("cityCount", in.stream().filter(u -> b(u, "local")).count());
            row.addProperty("dealerCount", ds.size());
            row.addProperty("shopTotalCount", ds.isEmpty() ? 0 : round(in.size() / (double) ds.size(), 2));
            list.add(row);
        }
        return ok(list, null);
    }

    /** Line chart: per day passengers (or batches), first visits, local visitors, per-shop average. */
    JsonObject condition(JsonObject q, JsonObject me, boolean batch) {
        return perDay(q, picked(q, me), batch);
    }

    /** Dealer users' table: the same per-day figures over all their dealers. */
    JsonObject dealerDetail(JsonObject q, JsonObject me, boolean batch) {
        return perDay(q, dealersOf(me, true), batch);
    }

    /** Pie: passengers (or batches) by stay time. */
    JsonObject stayTime(JsonObject q, JsonObject me, boolean batch) {
        int[] buckets = new int[5];
        for (JsonObject u : units(q, picked(q, me), batch)) {
            double m = d(u, "stayMinutes");
            buckets[m < 10 ? 0 : m < 20 ? 1 : m < 30 ? 2 : m < 60 ? 3 : 4]++;
        }
        JsonObject data = new JsonObject();
        String[] names = {"lessThanTen", "tenToTwenty", "twentyToThirty", "thirtyToSixty", "moreThanSixty"};
        for (int k = 0; k < names.length; k++) data.addProperty(names[k], buckets[k]);
        return ok(data, null);
    }

    /** Table: org tree (childList) with passengers (or batches), first visits and their share. */
    JsonObject hostDetail(JsonObject q, JsonObject me, boolean batch) {
        List<String> ds = picked(q, me);
        List<JsonObject> us = units(q, ds, batch);
        return ok(tree(topOrg, ds, "childList", true, sub -> {
            List<JsonObject> in = us.stream().filter(u -> sub.contains(s(u, "dealerCode"))).collect(Collectors.toList());
            long first = in.stream().filter(u -> b(u, "first")).count();
            JsonObject o = new JsonObject();
            o.addProperty("count", in.size());
            o.addProperty("totalCount", in.size());
            o.addProperty("firstCount", first);
            o.addProperty("percent", in.isEmpty() ? 0 : round(first / (double) in.size(), 4));
            return o;
        }), null);
    }

    /** {organizationCode} → flat {pTotalCount, pFirstCount, pNonFirstCount, avgBatch} for today (no envelope). */
    JsonObject overview(JsonObject q, JsonObject me) {
        String org = s(q, "organizationCode");
        List<String> ds = nodes.containsKey(org) ? dealersOf(me, true).stream().filter(d -> under(d, org)).collect(Collectors.toList())
                : dealersOf(me, true);
        JsonObject day = new JsonObject();
        day.addProperty("beginDate", today() + " 00:00:00");
        day.addProperty("endDate", today() + " 23:59:59");
        day.addProperty("removeEmployee", true);
        List<JsonObject> ps = units(day, ds, false);
        int batches = units(day, ds, true).size();
        long first = ps.stream().filter(p -> b(p, "first")).count();
        JsonObject o = new JsonObject();
        o.addProperty("pTotalCount", ps.size());
        o.addProperty("pFirstCount", first);
        o.addProperty("pNonFirstCount", ps.size() - first);
        o.addProperty("avgBatch", batches == 0 ? 0 : round(ps.size() / (double) batches, 2));
        return o;
    }

    private JsonObject compare(YearMonth m, List<JsonObject> batches, int dealerCount) {
        long now = batches.stream().filter(u -> str(u, "time").startsWith(month(m))).count();
        long last = batches.stream().filter(u -> str(u, "time").startsWith(month(m.minusMonths(1)))).count();
        JsonObject o = new JsonObject();
        o.addProperty("date", month(m));
        o.addProperty("thisIssue", now);
        o.addProperty("lastIssue", last);
        o.addProperty("avgThisIssue", dealerCount == 0 ? 0 : round(now / (double) dealerCount, 2));
        o.addProperty("avgLastIssue", dealerCount == 0 ? 0 : round(last / (double) dealerCount, 2));
        o.addProperty("rate", last == 0 ? 0 : round((now - last) / (double) last, 4));
        return o;
    }

    /** data {thisMonth, lastMonth}: customer batches of a month against the month before. */
    JsonObject comparison(JsonObject q, JsonObject me) {
        List<String> ds = dealersOf(me, true);
        List<JsonObject> batches = units(new JsonObject(), ds, true);
        JsonObject data = new JsonObject();
        data.add("thisMonth", compare(YearMonth.now(), batches, ds.size()));
        data.add("lastMonth", compare(YearMonth.now().minusMonths(1), batches, ds.size()));
        return ok(data, null);
    }

    /** data: the same comparison for each of the last six months, oldest first. */
    JsonObject comparisonDetail(JsonObject q, JsonObject me) {
        List<String> ds = dealersOf(me, true);
        List<JsonObject> batches = units(new JsonObject(), ds, true);
        JsonArray list = new JsonArray();
        for (int k = 5; k >= 0; k--) list.add(compare(YearMonth.now().minusMonths(k), batches, ds.size()));
        return ok(list, null);
    }

    // ---------------------------------------------------------------- the sample recipe API (apis.juhe.cn)

    /** {menu, rn, pn} → data.data: page pn (from 1) of rn recipes whose title or tags name the menu. */
    JsonObject recipes(JsonObject q) {
        String menu = str(q, "menu");
        List<JsonObject> rows = recipes.stream().filter(r -> str(r, "title").contains(menu) || str(r, "tags").contains(menu))
                .collect(Collectors.toList());
        int rn = Math.max(1, i(q, "rn")), pn = Math.max(1, i(q, "pn"));
        JsonArray list = new JsonArray();
        for (int k = (pn - 1) * rn; k < rows.size() && k < pn * rn; k++) list.add(rows.get(k));
        JsonObject data = new JsonObject();
        data.add("data", list);
        return ok(data, null);
    }

    // ---------------------------------------------------------------- envelope and JSON helpers

    static JsonObject ok(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message == null ? "操作成功" : message);
        o.addProperty("result", "success");
        o.add("data", data);
        return o;
    }

    /** rows paged by page/pageSize (all rows when no pageSize) into data and pageInfo {list, pages, total}. */
    static JsonObject page(List<JsonElement> rows, JsonObject q) {
        int size = i(q, "pageSize") > 0 ? i(q, "pageSize") : Math.max(1, rows.size());
        int page = Math.max(1, i(q, "page"));
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * size; k >= 0 && k < rows.size() && k < page * size; k++) list.add(rows.get(k));
        JsonObject info = new JsonObject();
        info.add("list", list);
        info.addProperty("pages", (rows.size() + size - 1) / size);
        info.addProperty("total", rows.size());
        info.addProperty("pageNum", page);
        info.addProperty("pageSize", size);
        JsonObject o = ok(list, null);
        o.add("pageInfo", info);
        return o;
    }

    /** Plain keys match equal values; "x.like" holds, "x.in" one of, "x.gte"/"x.lte" bound; empty values filter nothing. */
    private static boolean matches(JsonObject row, JsonObject q) {
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            String key = e.getKey();
            JsonElement v = e.getValue();
            if (PAGING.contains(key) || v == null || v.isJsonNull()) continue;
            int dot = key.lastIndexOf('.');
            String field = dot < 0 ? key : key.substring(0, dot), op = dot < 0 ? "" : key.substring(dot + 1), have = s(row, field);
            if (v.isJsonArray()) {
                List<String> any = strings(v);
                if (!any.isEmpty() && !any.contains(have)) return false;
                continue;
            }
            if (!v.isJsonPrimitive() || v.getAsString().isEmpty()) continue;
            String want = v.getAsString();
            boolean ok;
            switch (op) {
                case "like": ok = have != null && have.contains(like(want)); break;
                case "gte": ok = have != null && have.compareTo(want) >= 0; break;
                case "lte": ok = have != null && have.compareTo(want) <= 0; break;
                default: ok = want.equals(have);
            }
            if (!ok) return false;
        }
        return true;
    }

    private static String like(String pattern) {
        return pattern == null ? "" : pattern.replace("%", "");
    }

    private static List<JsonElement> toList(JsonArray array) {
        List<JsonElement> out = new ArrayList<>();
        array.forEach(out::add);
        return out;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<String> strings(JsonElement v) {
        List<String> out = new ArrayList<>();
        if (v != null && v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) if (e.isJsonPrimitive()) out.add(e.getAsString());
        return out;
    }

    static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static String s(JsonObject o, String key) {
        if (o == null || !has(o, key)) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String str(JsonObject o, String key) {
        String v = s(o, key);
        return v == null ? "" : v;
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    static double d(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) return 0;
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        if (p.isNumber()) return p.getAsDouble();
        try {
            return Double.parseDouble(p.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    static long l(JsonObject o, String key) {
        return (long) d(o, key);
    }

    static boolean b(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) return false;
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsDouble() != 0 : "true".equals(p.getAsString());
    }

    private static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String month(YearMonth m) {
        return m.toString();
    }
}
