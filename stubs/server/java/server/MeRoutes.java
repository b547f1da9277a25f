// Stand-in for the app's backend: what the "me" screens reach. Orders and payment, the balance and
// the points with their histories, coupons, VIP levels, messages, the invite code, Q&A and the
// WeChat binding. State is in memory, loaded from server/seed-me.json. Courses and packages, their
// prices, purchases and protocols are the course catalogue's (server.courseRoutes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import server.BackendServer.Answer;
import server.BackendServer.ApiError;
import server.BackendServer.User;

/**
 * Payment is billing: payOrder/appPayNew/{id} (and payment/appUnionPay/{id}) check the order and
 * the discounts asked for and always answer that the order is unpaid, for there is no payment
 * provider. An order that comes to nothing after its discounts (or a free product) is completed by
 * payOrder/makeOrderZero, which is the only place where coupons, points and balance are spent and
 * where a membership is recorded or a course or package is granted (server.courseRoutes.grantCourse).
 * Recharge, coupon and study-card codes are keys: none is made, so every code is refused.
 */
final class MeRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String UNPAID = "未支付";
    private static final String PAID = "支付成功";
    private static final String FAILED = "支付失败";
    private static final String CANCELLED = "已取消";
    private static final String EXPIRED = "已失效";
    private static final String RECHARGE = "RECHARGE";
    private static final String MEMBER = "MEMBER";
    private static final String CLASS = "COMMODITY_CLASS";
    private static final String PACKAGE = "COMMODITY_PACKAGE";
    private static final String PAY_NEW = "payOrder/appPayNew/";
    private static final String UNION_PAY = "payment/appUnionPay/";

    /** What makeOrderZero or a payment would take off an order, and what would be left to pay. */
    private record Settlement(JsonObject coupon, double couponMoney, int integral, double integralMoney,
                              double balance, double actual) {
    }

    private final BackendServer server;
    private final JsonObject config;
    private final List<JsonObject> orders;
    private final List<JsonObject> coupons;
    private final List<JsonObject> integralLog;
    private final List<JsonObject> rechargeLog;
    private final List<JsonObject> messages;
    private final JsonObject vip;
    private final JsonObject invite;
    private final JsonObject qa;
    private final List<JsonObject> questions;
    private final List<JsonObject> answers;
    private final JsonObject wechat;
    private final Map<Long, LocalDateTime> memberUntil = new LinkedHashMap<>();
    private long nextId = 10000;

    MeRoutes(BackendServer server) {
        this.server = server;
        JsonObject seed = loadSeed();
        config = seed.getAsJsonObject("config");
        orders = list(seed, "orders");
        coupons = list(seed, "coupons");
        integralLog = list(seed, "integralLog");
        rechargeLog = list(seed, "rechargeLog");
        messages = list(seed, "messages");
        vip = seed.getAsJsonObject("vip");
        invite = seed.getAsJsonObject("invite");
        qa = seed.getAsJsonObject("qa");
        questions = list(qa, "questions");
        answers = list(qa, "answers");
        wechat = seed.getAsJsonObject("wechat");
        for (JsonObject order : orders) {
            if (order.has("createdMinutesAgo")) {
                order.addProperty("createTime", LocalDateTime.now().minusMinutes(l(order, "createdMinutesAgo")).format(TIME));
                order.remove("createdMinutesAgo");
            }
            if (!order.has("orderNum")) {
                order.addProperty("orderNum", orderNum(s(order, "createTime"), l(order, "id")));
            }
        }
    }

    void register() {
        // orders and payment
        server.guarded("payOrder/createAppOrder", this::createOrder);
        server.guarded("payOrder/orderInfo", this::orderInfo);
        server.guarded("payOrder/makeOrderZero", this::makeOrderZero);
        server.guarded("payOrder/checkHasProtocal", this::checkHasProtocol);
        for (JsonObject order : orders) {
            registerPayPaths(l(order, "id"));
        }
        server.guarded("order/queryMyOrder", this::myOrders);
        server.guarded("order/abolishOrder", this::abolishOrder);
        // money, points, coupons and codes; the app writes two history paths with a leading "/"
        for (String prefix : new String[]{"", "/"}) {
            server.guarded(prefix + "usersIntegral/findByPage", r -> history(r, integralLog, true));
            server.guarded(prefix + "usersIntegral/getRechargeHistory", r -> history(r, rechargeLog, false));
        }
        server.guarded("usersIntegral/getCouponByPage", this::myCoupons);
        server.guarded("usersCoupons/exchangeCoupon", r -> refuseCode(r, "兑换码不存在或已失效"));
        server.guarded("studyCard/checkStudyCodeReList", r -> refuseCode(r, "学习码不存在或已失效"));
        server.guarded("recharge/chargeCard", r -> refuseCode(r, "充值卡不存在或已失效"));
        // VIP
        server.guarded("vip/vipArea", this::vipArea);
        server.guarded("vip/vipPrivilege", this::vipPrivilege);
        // messages
        server.guarded("user/getStudentMessage", this::myMessages);
        server.guarded("user/getStudentReadSum", this::messageCounts);
        server.guarded("user/readMessage", this::readMessage);
        server.guarded("user/delMessage", this::deleteMessage);
        // invite code and sharing (invite/my/record is InviteRoutes')
        server.guarded("invite/my/code", this::myInviteCode);
        server.guarded("invite/share/config", r -> {
            server.sessionUser(r);
            return server.ok(invite.get("share"));
        });
        server.open("invite/rule", this::inviteRule);
        server.open("invite/poster", this::invitePoster);
        // Q&A
        server.guarded("qa/loadQuestionList", this::questionList);
        server.guarded("qa/queryQACategory", r -> {
            checkQa();
            JsonObject data = new JsonObject();
            data.add("qcList", qa.get("categories"));
            return server.ok(data);
        });
        server.guarded("qa/searchBiaoqian", r -> {
            checkQa();
            return server.ok(qa.get("tags"));
        });
        server.guarded("qa/getLabelStatus", r -> {
            JsonObject o = envelope();
            o.addProperty("status", s(qa, "labelStatus"));
            return server.json(o);
        });
        server.guarded("qa/queryQuestAnswerDetail", r -> server.ok(questionJson(question(r.num("id", 0)))));
        server.guarded("qa/queryQuestStatus", this::questionStatus);
        server.guarded("qa/loadFirstLevelAnswer", this::questionAnswers);
        server.guarded("qa/addQuestion", this::addQuestion);
        server.guarded("qa/addAnswer", this::addAnswer);
        server.guarded("qa/deleteQuestionById", this::deleteQuestion);
        server.guarded("qa/queryMyQA", this::myQuestions);
        server.guarded("qa/findMyAnswers", this::myAnswers);
        server.guarded("qa/queryMyQuestionAnswerCount", this::myQaCounts);
        // WeChat binding
        server.guarded("user/wechat/config", this::wechatConfig);
        server.guarded("user/wechat/binding", this::wechatBind);
        server.guarded("user/wechat/unbinding", this::wechatUnbind);
    }

    // ---------------------------------------------------------------- orders and payment

    /** comId (a course or package), memberId + memberType (a VIP option) or rechargeMoney. */
    private Answer createOrder(Request r) {
        User u = server.sessionUser(r);
        JsonObject product = product(r, u);
        String type = s(product, "type");
        if (owned(u, product)) {
            throw new ApiError(1, "您已购买过该商品");
        }
        if (!type.equals(RECHARGE)) {
            // An open order for the same product is shown again rather than a second one made.
            for (JsonObject o : orders) {
                if (l(o, "userId") == u.userId && l(o, "comId") == l(product, "comId") && s(o, "type").equals(type)
                        && status(o).equals(UNPAID) && d(o, "payPrice") == d(product, "price")) {
                    return server.ok(orderJson(o, u, true));
                }
            }
        }
        return server.ok(orderJson(newOrder(u, product), u, true));
    }

    private Answer orderInfo(Request r) {
        User u = server.sessionUser(r);
        return server.ok(orderJson(ownOrder(u, r.num("orderId", 0)), u, true));
    }

    /**
     * With orderId: completes that order if the coupon, points and balance sent (couponId,
     * integral, balance) take it to nothing. Without: takes a free product (comId or memberId) at once.
     */
    private Answer makeOrderZero(Request r) {
        User u = server.sessionUser(r);
        JsonObject order;
        long orderId = r.num("orderId", 0);
        if (orderId > 0) {
            order = payableOrder(u, orderId);
        } else {
            JsonObject product = product(r, u);
            if (s(product, "type").equals(RECHARGE)) {
                throw new ApiError(1, "充值需要在线支付");
            }
            if (owned(u, product)) {
                throw new ApiError(1, "您已拥有该课程，无需重复领取");
            }
            if (d(product, "price") > 0) {
                throw new ApiError(1, "该商品需要付费购买");
            }
            order = newOrder(u, product);
        }
        Settlement st = settle(order, r, u);
        if (st.actual() > 0) {
            throw new ApiError(1, "订单还需支付￥" + yuan(st.actual()) + "，请选择支付方式");
        }
        complete(order, st, u);
        return server.ok(orderJson(order, u, false));
    }

    /** payOrder/appPayNew/{id}: checks the order and the discounts; nothing is charged, so unpaid. */
    private Answer pay(Request r) {
        User u = server.sessionUser(r);
        long id = Long.parseLong(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (r.num("orderId", id) != id) {
            throw new ApiError(1, "订单号不一致");
        }
        JsonObject order = payableOrder(u, id);
        Settlement st = settle(order, r, u);
        String payType = null;
        for (JsonElement e : config.getAsJsonArray("payTypes")) {
            if (s(e.getAsJsonObject(), "code").equals(r.str("payType"))) {
                payType = s(e.getAsJsonObject(), "name");
            }
        }
        if (payType == null) {
            throw new ApiError(1, "请选择支付方式");
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", id);
        data.addProperty("orderNum", s(order, "orderNum"));
        data.addProperty("payType", payType);
        data.addProperty("payPrice", st.actual());
        data.addProperty("payStatus", status(order));
        data.addProperty("payUrl", "");
        JsonObject o = envelope();
        o.addProperty("msg", payType + "暂未开通，订单未支付");
        o.add("data", data);
        return server.json(o);
    }

    /** id is the order of the course (0 when none): the catalogue's protocol for its product. */
    private Answer checkHasProtocol(Request r) {
        JsonObject order = orders.stream().filter(o -> l(o, "id") == r.num("id", -1)).findFirst().orElse(null);
        JsonObject p = order == null ? null : protocolOf(order);
        JsonObject protocol = new JsonObject();
        for (String key : new String[]{"type", "status", "useTime"}) {
            protocol.addProperty(key, p == null ? 0 : l(p, key));
        }
        protocol.addProperty("protocolId", p == null ? 0 : l(p, "id"));
        JsonObject data = new JsonObject();
        data.add("protocol", protocol);
        return server.ok(data);
    }

    private Answer myOrders(Request r) {
        User u = server.sessionUser(r);
        List<JsonObject> mine = orders.stream().filter(o -> l(o, "userId") == u.userId)
                .sorted(Comparator.comparing((JsonObject o) -> s(o, "createTime")).thenComparing(o -> l(o, "id")).reversed())
                .collect(Collectors.toList());
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(mine, r, 20)) {
            rows.add(orderJson(o, u, false));
        }
        return server.ok(rows);
    }

    private Answer abolishOrder(Request r) {
        User u = server.sessionUser(r);
        JsonObject order = ownOrder(u, r.num("id", 0));
        if (!status(order).equals(UNPAID) && !status(order).equals(FAILED)) {
            throw new ApiError(1, "订单" + status(order) + "，不能取消");
        }
        order.addProperty("payStatus", CANCELLED);
        return server.ok(null);
    }

    /** The product the request names, with type, comId, name, price and productId (course or package id). */
    private JsonObject product(Request r, User u) {
        long rechargeMoney = r.num("rechargeMoney", 0);
        long memberId = r.num("memberId", 0);
        JsonObject p = new JsonObject();
        if (rechargeMoney > 0) {
            p.addProperty("type", RECHARGE);
            p.addProperty("comId", 0);
            p.addProperty("name", "余额充值");
            p.addProperty("price", (double) rechargeMoney);
            return p;
        }
        if (memberId > 0) {
            return memberProduct(memberId, r.str("memberType"), u);
        }
        CourseRoutes catalogue = server.courseRoutes;
        long id = catalogue.idOfCommodity(r.num("comId", -1));
        if (catalogue.nameOf(id) == null) {
            throw new ApiError(1, "商品不存在或已下架");
        }
        p.addProperty("type", catalogue.isPackage(id) ? PACKAGE : CLASS);
        p.addProperty("comId", r.num("comId", -1));
        p.addProperty("name", catalogue.nameOf(id));
        p.addProperty("price", catalogue.priceOf(id));
        p.addProperty("productId", id);
        return p;
    }

    /** Whether the product (or order) is a course or package of the catalogue. */
    private static boolean fromCatalogue(JsonObject product) {
        return s(product, "type").equals(CLASS) || s(product, "type").equals(PACKAGE);
    }

    /** Whether the product is a course or package the user already has. */
    private boolean owned(User u, JsonObject product) {
        return fromCatalogue(product) && server.courseRoutes.bought(u, l(product, "productId"));
    }

    /** A VIP option (cmld) of a level as a product; renewing ("xx") needs that level already. */
    private JsonObject memberProduct(long optionId, String memberType, User u) {
        if (!service("serviceMember")) {
            throw new ApiError(1, "网校暂未开启会员功能");
        }
        for (JsonObject level : list(vip, "levels")) {
            for (JsonObject option : list(level, "cmld")) {
                if (l(option, "id") != optionId) {
                    continue;
                }
                if (l(level, "openWay") == 1) {
                    throw new ApiError(1, "开通此会员需要联系管理员");
                }
                if ("xx".equals(memberType) && !(activeMember(u) && u.memberId == l(level, "id"))) {
                    throw new ApiError(1, "您不是" + s(level, "vipName") + "，不能续费");
                }
                JsonObject p = new JsonObject();
                p.addProperty("type", MEMBER);
                p.addProperty("comId", optionId);
                p.addProperty("name", s(level, "vipName") + " " + s(option, "name"));
                p.addProperty("img", s(level, "ico"));
                p.addProperty("price", d(option, "price"));
                p.addProperty("productId", l(level, "id"));
                p.addProperty("memberId", optionId);
                p.addProperty("memberType", memberType == null ? "gm" : memberType);
                p.addProperty("days", l(option, "days"));
                return p;
            }
        }
        throw new ApiError(1, "会员选项不存在");
    }

    private JsonObject newOrder(User u, JsonObject product) {
        JsonObject o = new JsonObject();
        long id = nextId++;
        String time = now();
        o.addProperty("id", id);
        o.addProperty("orderNum", orderNum(time, id));
        o.addProperty("userId", u.userId);
        for (String key : new String[]{"comId", "type", "name", "img", "productId", "memberId", "memberType", "days"}) {
            if (product.has(key)) {
                o.add(key, product.get(key));
            }
        }
        o.addProperty("price", d(product, "price"));
        o.addProperty("payPrice", d(product, "price"));
        o.addProperty("payStatus", UNPAID);
        o.addProperty("createTime", time);
        orders.add(o);
        registerPayPaths(id);
        return o;
    }

    /**
     * The app puts the order id in the path (UrlList.getPayorderApppaynew), and routes match whole
     * paths, so each order gets its own two pay paths.
     */
    private void registerPayPaths(long id) {
        server.guarded(PAY_NEW + id, this::pay);
        server.guarded(UNION_PAY + id, this::pay);
    }

    /** Checks couponId, integral and balance against the user's own and the order's amount. */
    private Settlement settle(JsonObject order, Request r, User u) {
        double left = d(order, "payPrice");
        long couponId = r.num("couponId", 0);
        int integral = (int) r.num("integral", 0);
        double balance = money(decimal(r, "balance"));
        if (s(order, "type").equals(RECHARGE) && (couponId > 0 || integral > 0 || balance > 0)) {
            throw new ApiError(1, "充值订单不能使用优惠");
        }
        JsonObject coupon = null;
        double couponMoney = 0;
        if (couponId > 0) {
            coupon = coupons.stream().filter(c -> l(c, "id") == couponId && l(c, "userId") == u.userId).findFirst().orElse(null);
            if (coupon == null || couponStatus(coupon) != 0) {
                throw new ApiError(1, "优惠券不可用");
            }
            if (d(coupon, "fullMoney") > left) {
                throw new ApiError(1, "订单未满" + yuan(d(coupon, "fullMoney")) + "元，不能使用该优惠券");
            }
            couponMoney = Math.min(d(coupon, "money"), left);
            left -= couponMoney;
        }
        double integralMoney = 0;
        if (integral > 0) {
            int rate = integralRate();
            if (rate <= 0) {
                throw new ApiError(1, "网校未开启" + integralName() + "抵扣");
            }
            if (integral > u.integralRemaining) {
                throw new ApiError(1, integralName() + "不足");
            }
            if (integral % rate != 0) {
                throw new ApiError(1, "每" + rate + integralName() + "抵扣1元，请按整元抵扣");
            }
            integralMoney = integral / (double) rate;
            if (integralMoney > left + 0.001) {
                throw new ApiError(1, integralName() + "抵扣超过了应付金额");
            }
            left -= integralMoney;
        }
        if (balance > 0) {
            if (balance > u.recharge + 0.001) {
                throw new ApiError(1, "余额不足");
            }
            if (balance > left + 0.001) {
                throw new ApiError(1, "余额抵扣超过了应付金额");
            }
            left -= balance;
        }
        return new Settlement(coupon, couponMoney, integral, integralMoney, balance, money(Math.max(0, left)));
    }

    /** Spends the discounts, marks the order paid and gives what was bought. */
    private void complete(JsonObject order, Settlement st, User u) {
        String time = now();
        String what = "购买《" + s(order, "name") + "》";
        if (st.coupon() != null) {
            st.coupon().addProperty("used", true);
            st.coupon().addProperty("usedTime", time);
            order.addProperty("couponId", l(st.coupon(), "id"));
        }
        if (st.integral() > 0) {
            u.integralRemaining -= st.integral();
            integralLog.add(logEntry(u, what + "抵扣", -st.integral(), time));
            order.addProperty("integralUsed", st.integral());
        }
        if (st.balance() > 0) {
            u.recharge = money(u.recharge - st.balance());
            rechargeLog.add(logEntry(u, what, -st.balance(), time));
            order.addProperty("balanceUsed", st.balance());
        }
        order.addProperty("payStatus", PAID);
        order.addProperty("payType", d(order, "payPrice") == 0 ? "免费" : st.balance() > 0 ? "余额" : "优惠抵扣");
        order.addProperty("payTime", time);
        if (s(order, "type").equals(MEMBER)) {
            grantMembership(u, order);
        } else {
            server.courseRoutes.grantCourse(u.userId, l(order, "productId"), l(order, "id"));
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("id", nextId++);
        msg.addProperty("userId", u.userId);
        msg.addProperty("title", "订单支付成功");
        msg.addProperty("content", "<p>您已成功" + what + "，订单号 " + s(order, "orderNum") + "。</p>");
        msg.addProperty("createTime", time);
        msg.addProperty("read", false);
        messages.add(msg);
    }

    /** Buying ("gm") or upgrading ("sj") starts the level now; renewing ("xx") adds to it. */
    private void grantMembership(User u, JsonObject order) {
        JsonObject level = list(vip, "levels").stream().filter(v -> l(v, "id") == l(order, "productId")).findFirst().orElseThrow();
        LocalDateTime from = LocalDateTime.now();
        LocalDateTime until = memberUntil.get(u.userId);
        if ("xx".equals(s(order, "memberType")) && until != null && until.isAfter(from)) {
            from = until;
        }
        memberUntil.put(u.userId, from.plusDays(l(order, "days")));
        u.memberId = (int) l(level, "id");
        u.memberStatus = 1;
        u.memberLevel = s(level, "vipName");
        u.userVipConfigIco = s(level, "ico");
        u.vipIsOverdue = "0";
        u.vipFlag = 1;
    }

    private boolean activeMember(User u) {
        LocalDateTime until = memberUntil.get(u.userId);
        return u.memberStatus == 1 && !"1".equals(u.vipIsOverdue) && (until == null || until.isAfter(LocalDateTime.now()));
    }

    /** One order: the OrderBean fields, and for the pay screen what it needs to settle it. */
    private JsonObject orderJson(JsonObject o, User u, boolean forPaying) {
        JsonObject j = new JsonObject();
        j.addProperty("id", l(o, "id"));
        j.addProperty("orderNum", s(o, "orderNum"));
        j.addProperty("commodityId", l(o, "comId"));
        j.addProperty("commdityType", s(o, "type"));
        j.addProperty("commodityName", s(o, "name"));
        j.addProperty("commodityImg", s(o, "img"));
        j.addProperty("orderTime", s(o, "createTime"));
        j.addProperty("price", d(o, "price"));
        j.addProperty("payPrice", d(o, "payPrice"));
        j.addProperty("payStatus", status(o));
        j.addProperty("payType", s(o, "payType"));
        j.addProperty("payTime", s(o, "payTime"));
        j.addProperty("payTimeStr", s(o, "payTime"));
        if (!forPaying) {
            return j;
        }
        boolean recharge = s(o, "type").equals(RECHARGE);
        long left = status(o).equals(UNPAID)
                ? Duration.between(LocalDateTime.now(), expiresAt(o)).getSeconds() : 0;
        j.addProperty("expireSeconds", Math.max(0, left));
        JsonObject protocol = protocolOf(o);
        if (protocol != null) {
            j.addProperty("protocolId", l(protocol, "id"));
            j.addProperty("protocolName", s(protocol, "name"));
            j.addProperty("productId", l(o, "productId"));
            j.addProperty("productType", s(o, "type").equals(PACKAGE) ? "classPackage" : "course");
            j.addProperty("protocolSigned", server.courseRoutes.protocolSigned(u.userId, l(o, "productId")) ? 1 : 0);
        }
        JsonArray usable = new JsonArray();
        if (!recharge && service("couponsOpenflag")) {
            for (JsonObject c : myCouponList(u)) {
                JsonObject cj = couponJson(c);
                cj.addProperty("available", couponStatus(c) == 0 && d(o, "payPrice") > 0 && d(c, "fullMoney") <= d(o, "payPrice") ? 1 : 0);
                usable.add(cj);
            }
        }
        j.add("coupons", usable);
        j.addProperty("balance", recharge ? 0 : u.recharge);
        j.addProperty("integral", recharge ? 0 : u.integralRemaining);
        j.addProperty("integralRate", integralRate());
        j.add("payTypes", config.get("payTypes"));
        return j;
    }

    /** An unpaid order lapses when its time to pay is over. */
    private String status(JsonObject o) {
        if (s(o, "payStatus").equals(UNPAID) && LocalDateTime.now().isAfter(expiresAt(o))) {
            o.addProperty("payStatus", EXPIRED);
        }
        return s(o, "payStatus");
    }

    private LocalDateTime expiresAt(JsonObject o) {
        return LocalDateTime.parse(s(o, "createTime"), TIME).plusMinutes(l(config, "orderExpireMinutes"));
    }

    /** The user's order while it can still be paid, its product's protocol signed. */
    private JsonObject payableOrder(User u, long id) {
        JsonObject order = ownOrder(u, id);
        if (!status(order).equals(UNPAID) && !status(order).equals(FAILED)) {
            throw new ApiError(1, "订单" + status(order) + "，不能再支付");
        }
        JsonObject protocol = protocolOf(order);
        if (protocol != null && !server.courseRoutes.protocolSigned(u.userId, l(order, "productId"))) {
            throw new ApiError(1, "请先阅读并签署《" + s(protocol, "name") + "》");
        }
        return order;
    }

    private JsonObject ownOrder(User u, long id) {
        return orders.stream().filter(o -> l(o, "id") == id && l(o, "userId") == u.userId).findFirst()
                .orElseThrow(() -> new ApiError(1, "订单不存在"));
    }

    /** The catalogue's protocol for the course or package of the order, or null. */
    private JsonObject protocolOf(JsonObject order) {
        return fromCatalogue(order) ? server.courseRoutes.protocolOf(l(order, "productId")) : null;
    }

    // ---------------------------------------------------------------- balance, points, coupons

    /**
     * The user's history, newest first, paged by entry (page, pageSize), each page grouped by
     * month with that whole month's gains and uses.
     */
    private Answer history(Request r, List<JsonObject> log, boolean points) {
        User u = server.sessionUser(r);
        List<JsonObject> mine = log.stream().filter(e -> l(e, "userId") == u.userId)
                .sorted(Comparator.comparing((JsonObject e) -> s(e, "createTime")).reversed()).collect(Collectors.toList());
        Map<String, double[]> totals = new LinkedHashMap<>();
        for (JsonObject e : mine) {
            double[] t = totals.computeIfAbsent(month(e), k -> new double[2]);
            t[d(e, "amount") >= 0 ? 0 : 1] += Math.abs(d(e, "amount"));
        }
        JsonArray months = new JsonArray();
        JsonObject current = null;
        for (JsonObject e : page(mine, r, 8)) {
            if (current == null || !s(current, "yearMonth").equals(month(e))) {
                double[] t = totals.get(month(e));
                JsonObject sums = new JsonObject();
                sums.addProperty("obtain", amount(t[0], points, false));
                sums.addProperty("use", amount(t[1], points, false));
                current = new JsonObject();
                current.addProperty("yearMonth", month(e));
                current.add("extralMap", sums);
                current.add("dataList", new JsonArray());
                months.add(current);
            }
            JsonObject row = new JsonObject();
            row.addProperty("title", s(e, "title"));
            row.addProperty("money", amount(d(e, "amount"), points, true));
            row.addProperty("createTime", s(e, "createTime"));
            current.getAsJsonArray("dataList").add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", months);
        return server.ok(data);
    }

    /** The user's coupons: usable first, then used, then expired; status 0 usable, 1 used, 2 expired. */
    private Answer myCoupons(Request r) {
        User u = server.sessionUser(r);
        if (!service("couponsOpenflag")) {
            throw new ApiError(1, "网校暂未开启优惠券");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(myCouponList(u), r, 20)) {
            rows.add(couponJson(c));
        }
        return server.ok(rows);
    }

    private List<JsonObject> myCouponList(User u) {
        return coupons.stream().filter(c -> l(c, "userId") == u.userId)
                .sorted(Comparator.comparing((JsonObject c) -> couponStatus(c)).thenComparing(c -> s(c, "endTime")))
                .collect(Collectors.toList());
    }

    private JsonObject couponJson(JsonObject c) {
        JsonObject j = new JsonObject();
        for (String key : new String[]{"id", "name", "money", "fullMoney", "endTime"}) {
            j.add(key, c.get(key));
        }
        j.addProperty("status", couponStatus(c));
        return j;
    }

    private static int couponStatus(JsonObject c) {
        return b(c, "used") ? 1 : LocalDate.parse(s(c, "endTime")).isBefore(LocalDate.now()) ? 2 : 0;
    }

    /** Codes are keys that only the real backend makes: here none exists. */
    private Answer refuseCode(Request r, String refusal) {
        server.sessionUser(r);
        if (r.str("code") == null || r.str("code").trim().isEmpty()) {
            throw new ApiError(1, "请输入兑换码");
        }
        throw new ApiError(1, refusal);
    }

    // ---------------------------------------------------------------- VIP

    private Answer vipArea(Request r) {
        if (!service("serviceMember")) {
            throw new ApiError(1, "网校暂未开启会员功能");
        }
        JsonObject memberConfig = new JsonObject();
        memberConfig.add("becomeMember", vip.get("becomeMember"));
        JsonObject data = new JsonObject();
        data.add("companyMemberConfig", memberConfig);
        data.add("companyMemberLevelAndLevelDetial", vip.get("levels"));
        return server.ok(data);
    }

    /** The levels as tabs (cmlcs) and the courses of the level memberId (the first level without it). */
    private Answer vipPrivilege(Request r) {
        if (!service("serviceMember")) {
            throw new ApiError(1, "网校暂未开启会员功能");
        }
        User u = optionalUser(r);
        List<JsonObject> levels = list(vip, "levels");
        long levelId = r.num("memberId", levels.isEmpty() ? 0 : l(levels.get(0), "id"));
        JsonArray tabs = new JsonArray();
        for (JsonObject level : levels) {
            JsonObject tab = new JsonObject();
            tab.add("id", level.get("id"));
            tab.add("name", level.get("vipName"));
            tabs.add(tab);
        }
        JsonArray courses = new JsonArray();
        for (JsonObject entry : list(vip, "courses")) {
            if (entry.getAsJsonArray("levels").contains(new JsonPrimitive(levelId))) {
                courses.add(server.courseRoutes.courseBean(l(entry, "courseId"), u));
            }
        }
        JsonObject data = new JsonObject();
        data.add("cmlcs", tabs);
        data.add("vipCourses", courses);
        return server.ok(data);
    }

    // ---------------------------------------------------------------- messages

    /** searchType 0 all, 1 read, 2 unread; newest first, paged. */
    private Answer myMessages(Request r) {
        User u = server.sessionUser(r);
        long searchType = r.num("searchType", 0);
        List<JsonObject> mine = messages.stream().filter(m -> l(m, "userId") == u.userId
                        && (searchType == 0 || b(m, "read") == (searchType == 1)))
                .sorted(Comparator.comparing((JsonObject m) -> s(m, "createTime")).reversed()).collect(Collectors.toList());
        JsonArray rows = new JsonArray();
        for (JsonObject m : page(mine, r, 20)) {
            JsonObject row = m.deepCopy();
            row.remove("userId");
            rows.add(row);
        }
        return server.ok(rows);
    }

    private Answer messageCounts(Request r) {
        User u = server.sessionUser(r);
        List<JsonObject> mine = messages.stream().filter(m -> l(m, "userId") == u.userId).collect(Collectors.toList());
        long read = mine.stream().filter(m -> b(m, "read")).count();
        JsonObject data = new JsonObject();
        data.addProperty("total", mine.size());
        data.addProperty("unRead", mine.size() - read);
        data.addProperty("read", read);
        return server.ok(data);
    }

    private Answer readMessage(Request r) {
        ownMessage(r).addProperty("read", true);
        return server.ok(null);
    }

    private Answer deleteMessage(Request r) {
        messages.remove(ownMessage(r));
        return server.ok(null);
    }

    private JsonObject ownMessage(Request r) {
        User u = server.sessionUser(r);
        long id = r.num("id", 0);
        return messages.stream().filter(m -> l(m, "id") == id && l(m, "userId") == u.userId).findFirst()
                .orElseThrow(() -> new ApiError(1, "消息不存在或已删除"));
    }

    // ---------------------------------------------------------------- invite code

    /** The user's code and, counted from the invite records, friends invited, points and vouchers won. */
    private Answer myInviteCode(Request r) {
        User u = server.sessionUser(r);
        JsonObject inviteConfig = server.seed.getAsJsonObject("inviteConfig");
        if (inviteConfig != null && l(inviteConfig, "openFlag") != 1) {
            throw new ApiError(1, "网校暂未开启邀请功能");
        }
        Set<String> friends = new HashSet<>();
        long integral = 0;
        double voucher = 0;
        JsonArray records = server.seed.getAsJsonArray("inviteRecords");
        for (JsonElement e : records == null ? new JsonArray() : records) {
            JsonObject record = e.getAsJsonObject();
            if (l(record, "userId") != u.userId) {
                continue;
            }
            if (l(record, "inviteUserType") == 1) {
                friends.add(s(record, "inviteesName"));
            }
            integral += l(record, "integral");
            voucher += d(record, "voucher");
        }
        String code = inviteCode(u.userId);
        JsonObject data = new JsonObject();
        data.addProperty("invitCode", code);
        data.addProperty("inviteCount", String.valueOf(friends.size()));
        data.addProperty("integral", integral);
        data.addProperty("voucher", money(voucher));
        data.addProperty("invitImageUrl", "http://127.0.0.1:" + server.getPort() + "/appApi/invite/poster?code=" + code);
        // The app drops the first 8 characters ("/appApi/") and resolves the rest against its API root.
        data.addProperty("ruleUrl", "/appApi/invite/rule");
        return server.ok(data);
    }

    private String inviteCode(long userId) {
        JsonObject codes = invite.getAsJsonObject("codes");
        if (!codes.has(String.valueOf(userId))) {
            codes.addProperty(String.valueOf(userId), "YD" + Long.toString(userId * 7919 + 46656, 36).toUpperCase());
        }
        return s(codes, String.valueOf(userId));
    }

    /** The rule page the app shows in a web view (GET ?companyId=). */
    private Answer inviteRule(Request r) {
        return new Answer(200, "text/html;charset=UTF-8", s(invite, "ruleHtml").getBytes(StandardCharsets.UTF_8));
    }

    /** The poster image with the code on it (GET ?code=). */
    private Answer invitePoster(Request r) throws IOException {
        String code = r.str("code") == null ? "" : r.str("code");
        if (!invite.getAsJsonObject("codes").entrySet().stream().anyMatch(e -> e.getValue().getAsString().equals(code))) {
            return new Answer(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        BufferedImage image = new BufferedImage(360, 540, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(52, 120, 246));
        g.fillRect(0, 0, 360, 540);
        g.setColor(Color.WHITE);
        g.fillRoundRect(40, 330, 280, 120, 24, 24);
        g.setColor(new Color(52, 120, 246));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        g.drawString(code, 180 - g.getFontMetrics().stringWidth(code) / 2, 405);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Answer(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- Q&A

    /**
     * Top questions first, then newest. Filters: courseFlag 1 (+ courseId), classifyId,
     * itemSecondId (tag-library schools), biaoSecItemId (a tag); paged only when page is sent.
     */
    private Answer questionList(Request r) {
        checkQa();
        long courseId = r.num("courseId", 0);
        long classifyId = r.num("classifyId", 0);
        long itemSecondId = r.num("itemSecondId", 0);
        long tag = r.num("biaoSecItemId", 0);
        boolean course = r.num("courseFlag", 0) == 1;
        List<JsonObject> found = sortedQuestions(q -> (!course || l(q, "courseFlag") == 1 && (courseId <= 0 || l(q, "courseId") == courseId))
                && (classifyId <= 0 || l(q, "classifyId") == classifyId)
                && (course || itemSecondId <= 0 || l(q, "itemSecondId") == itemSecondId)
                && (tag <= 0 || q.getAsJsonArray("tags").contains(new JsonPrimitive(tag))));
        JsonObject o = envelope();
        o.addProperty("showCourseType", s(qa, "showCourseType"));
        o.addProperty("isCorP", s(qa, "isCorP"));
        o.addProperty("ansAuth", s(qa, "ansAuth"));
        o.add("data", questionsJson(r.has("page") ? page(found, r, 12) : found));
        return server.json(o);
    }

    private Answer questionStatus(Request r) {
        JsonObject q = question(r.num("id", 0));
        JsonObject data = new JsonObject();
        data.addProperty("id", l(q, "id"));
        data.addProperty("status", 1);
        return server.ok(data);
    }

    /**
     * The answers to the question, oldest first. The app has no screen for second-level replies,
     * so a reply (answerLevel 2, replyName) is listed here too, its content led by whom it answers.
     */
    private Answer questionAnswers(Request r) {
        JsonObject q = question(r.num("questionId", 0));
        List<JsonObject> found = answers.stream().filter(a -> l(a, "questionId") == l(q, "id"))
                .sorted(Comparator.comparing((JsonObject a) -> s(a, "answerTime")).thenComparing(a -> l(a, "id")))
                .collect(Collectors.toList());
        JsonArray rows = new JsonArray();
        for (JsonObject a : page(found, r, 20)) {
            JsonObject row = a.deepCopy();
            author(row);
            if (l(a, "answerLevel") == 2 && !s(a, "replyName").isEmpty()) {
                row.addProperty("content", "回复 " + s(a, "replyName") + "：" + s(a, "content"));
            }
            rows.add(row);
        }
        return server.ok(rows);
    }

    private Answer addQuestion(Request r) {
        checkQa();
        User u = server.sessionUser(r);
        String title = r.str("questionTitle") == null ? "" : r.str("questionTitle").trim();
        if (title.isEmpty()) {
            throw new ApiError(1, "请输入问题标题");
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", nextId++);
        q.addProperty("userId", u.userId);
        q.addProperty("questionTitle", title);
        q.addProperty("content", r.str("content") == null ? "" : r.str("content").trim());
        q.addProperty("launchTime", now());
        q.addProperty("courseFlag", 0);
        q.addProperty("courseId", 0);
        q.addProperty("classifyId", 0);
        q.addProperty("itemSecondId", 0);
        q.add("tags", new JsonArray());
        q.addProperty("topFlag", 0);
        q.addProperty("essenceFlag", 0);
        q.addProperty("replyPrivilege", 1);
        questions.add(q);
        JsonObject data = new JsonObject();
        data.addProperty("id", l(q, "id"));
        return server.ok(data);
    }

    private Answer addAnswer(Request r) {
        checkQa();
        User u = server.sessionUser(r);
        JsonObject q = question(r.num("questionId", 0));
        String content = r.str("content") == null ? "" : r.str("content").trim();
        if (content.isEmpty()) {
            throw new ApiError(1, "请输入内容");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId++);
        a.addProperty("questionId", l(q, "id"));
        a.addProperty("userId", u.userId);
        a.addProperty("content", content);
        a.addProperty("answerLevel", r.num("answerLevel", 1) == 2 ? 2 : 1);
        if (r.str("replyName") != null) {
            a.addProperty("replyName", r.str("replyName"));
        }
        a.addProperty("answerTime", now());
        answers.add(a);
        JsonObject data = new JsonObject();
        data.addProperty("id", l(a, "id"));
        return server.ok(data);
    }

    /** Only the asker deletes a question; its answers go with it. */
    private Answer deleteQuestion(Request r) {
        User u = server.sessionUser(r);
        JsonObject q = question(r.num("id", 0));
        if (l(q, "userId") != u.userId) {
            throw new ApiError(1, "只能删除自己的提问");
        }
        questions.remove(q);
        answers.removeIf(a -> l(a, "questionId") == l(q, "id"));
        return server.ok(null);
    }

    private Answer myQuestions(Request r) {
        User u = server.sessionUser(r);
        return server.ok(questionsJson(page(sortedQuestions(q -> l(q, "userId") == u.userId), r, 20)));
    }

    /** The questions the user answered, the most recently answered first. */
    private Answer myAnswers(Request r) {
        User u = server.sessionUser(r);
        return server.ok(questionsJson(page(answeredBy(u), r, 12)));
    }

    private Answer myQaCounts(Request r) {
        User u = server.sessionUser(r);
        JsonObject data = new JsonObject();
        data.addProperty("questionCount", questions.stream().filter(q -> l(q, "userId") == u.userId).count());
        data.addProperty("answerCount", answeredBy(u).size());
        return server.ok(data);
    }

    private List<JsonObject> answeredBy(User u) {
        Map<Long, String> latest = new LinkedHashMap<>();
        for (JsonObject a : answers) {
            if (l(a, "userId") == u.userId) {
                latest.merge(l(a, "questionId"), s(a, "answerTime"), (x, y) -> x.compareTo(y) >= 0 ? x : y);
            }
        }
        return questions.stream().filter(q -> latest.containsKey(l(q, "id")))
                .sorted(Comparator.comparing((JsonObject q) -> latest.get(l(q, "id"))).reversed()).collect(Collectors.toList());
    }

    private List<JsonObject> sortedQuestions(Predicate<JsonObject> filter) {
        return questions.stream().filter(filter)
                .sorted(Comparator.comparing((JsonObject q) -> l(q, "topFlag")).thenComparing(q -> s(q, "launchTime")).reversed())
                .collect(Collectors.toList());
    }

    private JsonArray questionsJson(List<JsonObject> list) {
        JsonArray rows = new JsonArray();
        list.forEach(q -> rows.add(questionJson(q)));
        return rows;
    }

    /** A question as QaListBean.DataBean, with content, its tags (relList) and its counted answers. */
    private JsonObject questionJson(JsonObject q) {
        JsonObject j = q.deepCopy();
        author(j);
        j.remove("tags");
        JsonArray rel = new JsonArray();
        for (JsonElement tagId : q.getAsJsonArray("tags")) {
            for (JsonObject tag : list(qa, "tags")) {
                if (l(tag, "itemId") == tagId.getAsLong()) {
                    JsonObject t = new JsonObject();
                    t.add("secondeName", tag.get("secondeName"));
                    rel.add(t);
                }
            }
        }
        j.add("relList", rel);
        j.addProperty("answerCount", answers.stream().filter(a -> l(a, "questionId") == l(q, "id")).count());
        return j;
    }

    /** userName and headimg of a registered author come from the user as it is now. */
    private void author(JsonObject o) {
        User u = server.users.get(l(o, "userId"));
        if (u != null) {
            o.addProperty("userName", u.nickName != null ? u.nickName : u.username);
            o.addProperty("headimg", u.headPicMax == null ? "" : u.headPicMax);
        }
    }

    private JsonObject question(long id) {
        return questions.stream().filter(q -> l(q, "id") == id).findFirst()
                .orElseThrow(() -> new ApiError(1, "该问题已被删除"));
    }

    private void checkQa() {
        if (!service("serviceQA")) {
            throw new ApiError(1, "网校暂未开启问答功能");
        }
    }

    // ---------------------------------------------------------------- WeChat binding

    /** GET userId, token: whether the school lets accounts bind WeChat, and this account's binding. */
    private Answer wechatConfig(Request r) {
        User u = server.sessionUser(r);
        JsonObject bindings = wechat.getAsJsonObject("bindings");
        JsonObject data = new JsonObject();
        data.addProperty("openSwitch", b(wechat, "openSwitch"));
        data.addProperty("appId", "");
        data.addProperty("binding", bindings.has(String.valueOf(u.userId)));
        data.addProperty("userNickname", s(bindings, String.valueOf(u.userId)));
        data.addProperty("platformType", s(wechat, "platformType"));
        return server.ok(data);
    }

    /** code is a WeChat authorisation code; only WeChat can turn it into an account, so none is taken. */
    private Answer wechatBind(Request r) {
        server.sessionUser(r);
        if (!b(wechat, "openSwitch")) {
            throw new ApiError(1, "网校暂未开启微信绑定");
        }
        if (r.str("code") == null || r.str("code").isEmpty()) {
            throw new ApiError(1, "微信授权失败");
        }
        throw new ApiError(1, "微信授权码无效，请重新授权");
    }

    private Answer wechatUnbind(Request r) {
        User u = server.sessionUser(r);
        if (wechat.getAsJsonObject("bindings").remove(String.valueOf(u.userId)) == null) {
            throw new ApiError(1, "当前账号未绑定微信");
        }
        return server.ok(null);
    }

    // ---------------------------------------------------------------- helpers

    private User optionalUser(Request r) {
        BackendServer.Session session = server.session(r);
        return session == null || session.userId() == null ? null : server.users.get(session.userId());
    }

    /** A switch of company/querySysConfigService (1 = on). */
    private boolean service(String key) {
        JsonObject c = server.seed.getAsJsonObject("sysConfig");
        return c != null && c.has(key) && c.get(key).getAsInt() == 1;
    }

    private int integralRate() {
        return service("serviceIntegral") ? (int) l(config, "integralRate") : 0;
    }

    private String integralName() {
        JsonObject c = server.seed.getAsJsonObject("sysConfig");
        String name = c == null ? "" : s(c, "serviceIntegralName");
        return name.isEmpty() ? "积分" : name;
    }

    private JsonObject envelope() {
        JsonObject o = new JsonObject();
        o.addProperty("flag", 0);
        o.addProperty("msg", "操作成功");
        return o;
    }

    private static JsonObject logEntry(User u, String title, double amount, String time) {
        JsonObject e = new JsonObject();
        e.addProperty("userId", u.userId);
        e.addProperty("title", title);
        e.addProperty("amount", amount);
        e.addProperty("createTime", time);
        return e;
    }

    private static String month(JsonObject entry) {
        String t = s(entry, "createTime");
        return t.substring(0, 4) + "年" + t.substring(5, 7) + "月";
    }

    /** Points are whole numbers, money has two decimals; signed for an entry. */
    private static String amount(double v, boolean points, boolean signed) {
        String text = points ? String.valueOf(Math.round(Math.abs(v))) : yuan(Math.abs(v));
        return signed ? (v < 0 ? "-" : "+") + text : text;
    }

    private static String yuan(double v) {
        return String.format("%.2f", v);
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String orderNum(String time, long id) {
        return time.replaceAll("[^0-9]", "") + id;
    }

    private static double decimal(Request r, String key) {
        try {
            return r.str(key) == null ? 0 : Double.parseDouble(r.str(key).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1, "金额格式错误：" + r.str(key));
        }
    }

    private static <T> List<T> page(List<T> all, Request r, int defaultSize) {
        int page = (int) Math.max(1, r.num("page", 1));
        int size = (int) Math.max(1, r.num("pageSize", defaultSize));
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray array = o.getAsJsonArray(key);
        if (array != null) {
            array.forEach(e -> items.add(e.getAsJsonObject()));
        }
        return items;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static long l(JsonObject o, String key) {
        return (long) d(o, key);
    }

    private static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static JsonObject loadSeed() {
        try {
            return readSeed();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject readSeed() throws IOException {
        try (InputStream in = MeRoutes.class.getResourceAsStream("/server/seed-me.json")) {
            if (in != null) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        String main = System.getProperty("server.seed");
        if (main != null) {
            return JsonParser.parseString(Files.readString(Path.of(main).resolveSibling("seed-me.json"))).getAsJsonObject();
        }
        throw new IllegalStateException("server/seed-me.json is not on the class path");
    }
}
