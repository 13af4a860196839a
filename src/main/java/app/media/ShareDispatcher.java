/*
 * Contract for sending a share to a named target with string parameters.
 */
package app.media;

import java.util.Map;

 public  interface ShareDispatcher{
        void shareToTarget(String target,Map<String,String> params);
    }
