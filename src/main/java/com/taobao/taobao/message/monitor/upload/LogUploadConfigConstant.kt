/*
 * Holds the upload settings for two log destinations, "ding" and "amp": a shared endpoint, an
 * access key pair, a project name and logstore names for each. Every value comes from the
 * "mpm_data_switch" config group with a built-in fallback. Each value is read when the object is
 * first touched and then kept.
 */
package com.taobao.taobao.message.monitor.upload

import com.taobao.message.kit.ConfigManager
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.SecUtils

/**
 * As a Kotlin object, every property below is computed once, on first access to any member, so
 * later config changes are not seen until the process restarts, and Env.getApplication() must be
 * ready by then.
 */
object LogUploadConfigConstant {
    /**
     * This is the only endpoint here; MonitorLogUpload uses it for the amp client.
     */
    val endpoint = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_endpoint", "cn-shanghai.log.aliyuncs.com")


    /**
     * The decryption fallback is computed before getConfig is called, so it runs even when the
     * config supplies a value.
     */
    val dingAccessId =ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_ding_access_id", SecUtils.decryptBySecurityGuard(Env.getApplication(), ""))
    val dingAccessSecret =ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_ding_access_secret", SecUtils.decryptBySecurityGuard(Env.getApplication(), ""))
    val dingProjectName = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_ding_project_name", "impaas-for-client")
    val dingMapLogstore = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_ding_map_logstore", "impaas_client_relation")
    /**
     * The ding settings are not read by the uploaders shown here.
     */
    val dingLogstore = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_ding_logstore", "impaas_taobao_client") //用户端日志存储

    /**
     * The amp key id and secret below become the AccessKeyPair of MonitorLogUpload's client, so a
     * change takes effect only for a client built after it.
     */
    val ampAccessId =ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_amp_access_id", SecUtils.decryptBySecurityGuard(Env.getApplication(), ""))
    val ampAccessSecret =ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_amp_access_secret", SecUtils.decryptBySecurityGuard(Env.getApplication(), ""))
    val ampProjectName = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_amp_project_name", "client-upload")
    val ampFullLinkLogstore =ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_amp_fulllink_logstore","client_cross_msg_full_link")//全链路日志存储
    /**
     * MonitorLogUpload writes every MonitorErrorEvent batch to this logstore inside the amp
     * project.
     */
    val ampMonitorErrorLogStore =ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_amp_monitor_error_logstore","amp-sdk-monitor")//监控错误日志存储
    val ampDaiMonitorLogstore =ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_monitor_amp_dai_monitor_logstore","end-calculation-monitor")//端计算日志存储
}
