package tb;

import mtopsdk.mtop.domain.MtopResponse;

/** The cart query alarm's argument (written from QueryMonitor's callers): the API answered. */
public class QueryMonitorArgs {

    public static String of(MtopResponse response) {
        return response == null ? null : response.getApi() + ":" + response.getV();
    }
}
