/*
 * Builds, at construction, one request object with three sections for the build, adjust and create
 * calls, each given a name string and a version string. External requests can later be merged into
 * it section by section.
 */
package app.media;

import com.alibaba.android.ultron.trade.data.request.b;
import com.alibaba.android.ultron.trade.data.request.c;

/**
 * 下单 request 的构造类
 */
public class OrderRequestBuilder {
    /**
     * 一次下单的全部 request
     */
    private b request;

    public static OrderRequestBuilder create() {
        return new OrderRequestBuilder();
    }

    public OrderRequestBuilder() {
        buildRequest();
    }

    private void buildRequest() {
        //构造 build / adjust / create 三个 Request 及其 apiName 和版本
        // build 申请
        c buildRequest = c.a()
            .b("mtop.trade.order.build")
            .c("4.0");

        // adjust 申请
        c adjustRequest = c.a()
            .b("mtop.trade.order.adjust")
            .c("5.0");

        // create 申请
        c createRequest = c.a()
            .b("mtop.trade.order.create")
            .c("4.0");

        b r = b.a();
        r.a(buildRequest);
        r.b(adjustRequest);
        r.c(createRequest);
        request = r;
    }

    public void mergeRequest(b r1) {
        // Sections are paired through the same accessor, so the incoming build part meets only the
        // local build part. A null incoming request leaves everything as it is.
        if (request != null && r1 != null) {
            mergeSection(request.b(), r1.b());
            mergeSection(request.c(), r1.c());
            mergeSection(request.d(), r1.d());
        }
    }

    private void mergeSection(c s1, c s2) {
        // A missing local section skips the merge, while a null incoming section is still passed
        // on.
        if (s1 != null) {
            s1.a(s2);
        }
    }

    public b getRequest() {
        return request;
    }
}
