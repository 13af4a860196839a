/*
 * Chooses a downgrade strategy for one business by scoring the device and then matching configured
 * rules against it. chooseStrategy resolves score weights and thresholds (a matching business
 * filter first, the default rule otherwise) and folds the cold-launch, memory, CPU and hardware
 * scores into one runtime score through DeviceInfo2. It then tries the unavailable, bizDegrade and
 * bizGray rule lists in that order before falling back to a plain score tier, uploading one trace
 * of device readings and rule ids on each path that returns a strategy. chooseDefaultStrategy
 * repeats the score-tier path with only the default rule, and shouldDowngrade checks only OS,
 * brand, model and app-version filters. Device state is read from DeviceInfo2 at call time, and
 * the class keeps no mutable state of its own.
 */
package com.taobao.downgrade;

import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.taobao.downgrade.rule.BusinessRule;
import com.taobao.downgrade.rule.BusinessRule.Filter;
import com.taobao.downgrade.rule.BusinessRule.PerformanceWeightsFilter;
import com.taobao.downgrade.rule.BusinessRule.Rule;
import com.taobao.downgrade.rule.BusinessRule.ScoreTacticsMappingFilter;
import com.taobao.downgrade.rule.BusinessRule.Time;
import com.taobao.downgrade.rule.DefaultRule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 规则匹配、打分、策略选择等
 */
public class RuleEvaluator {

    /**
     * Keys of the weight map built by resolvePerformanceWeights and defaultPerformanceWeights and
     * handed to DeviceInfo2.calculateRuntimeScore; the RUNTIME_CPU entry is also read back to
     * decide whether the CPU score is computed at all.
     */
    public static final String COLD_LAUNCH = "cold_launch";

    public static final String RUNTIME_CPU = "runtime_CPU";

    public static final String RUNTIME_MEM = "runtime_MEM";

    public static final String HARDWARE = "hardware";

    /**
     * Returns null when either rule is missing or no weights can be resolved; otherwise returns
     * the first hit among the unavailable, bizDegrade and bizGray lists, else a "normal" strategy
     * whose performance tier comes from the runtime score alone.
     */
    public static DowngradeStrategy chooseStrategy(BusinessRule businessRule, DefaultRule defaultRule) {

        if (businessRule == null || defaultRule == null) {
            return null;
        }

        // 性能模型（计算runtimeScore）
        Pair<Map<String, Integer>, String> pairScoreWeighs = resolvePerformanceWeights(businessRule, defaultRule);
        // The weights come from the first business PerformanceWeightsFilter that matches the
        // device, or else from the default rule, whose missing performanceWeights section shows up
        // here as a null map.
        Map<String, Integer> scoreWeights = pairScoreWeighs.first;

        // Without weights no runtime score can be built, so no strategy is chosen.
        if (null == scoreWeights) {
            return null;
        }

        // 性能打分比重
        String performanceWeightsId = pairScoreWeighs.second;

        // 冷启动时间参数
        float coldLaunchScore = coldLaunchScore(defaultRule);

        // runtimeMem 参数
        float runtimeMemScore = runtimeMemScore(defaultRule);

        // runtimeCpu 参数
        float runtimeCPUScore = runtimeCpuScore(defaultRule, scoreWeights.get(RUNTIME_CPU));

        // 硬件评分参数
        int hardwareScore = DeviceInfo2.getHardwareScore();

        // 性能评分
        int runtimeScore = DeviceInfo2.calculateRuntimeScore(scoreWeights, coldLaunchScore, runtimeCPUScore,
            runtimeMemScore, hardwareScore);

        // 分数-策略（分数跟等级强相关）
        Pair<Map<String, Integer>, String> pairTacticsMapping = resolveScoreTacticsMapping(businessRule, defaultRule);

        // 分数-策略映射
        Map<String, Integer> scoreTacticsMapping = pairTacticsMapping.first;
        String scoreTacticsMappingId = pairTacticsMapping.second;
        // A resolved threshold map holds both "high" and "low", which the unboxing reads further
        // down depend on.
        if (null == scoreTacticsMapping) {
            return null;
        }

        // 不可用规则
        Pair<DowngradeStrategy, String> pairUnavailable =
            matchRuleStrategy(businessRule.unavailableFilters, runtimeScore, "unavailable", scoreTacticsMapping,
                defaultRule.androidCpuOpen);

        // The trace map is filled before any rule list is matched, so every exit path uploads the
        // same device readings; each path then adds its own tactics fields and, for rule hits, the
        // id of the rule that matched.
        Map<String, String> traceMap = new HashMap<>();
        traceMap.put("upload_type",
            "AliDowngradeSDK.slave");
        traceMap.put("biz_id", businessRule.businessRuleName);
        traceMap.put("device_runtime_sore",
            String.valueOf(runtimeScore));
        traceMap.put("hardware_sore",
            String.valueOf(hardwareScore));
        traceMap.put("page_url",
                DeviceInfo2.getPageUrl());
        traceMap.put("device_mem_left",
                String.valueOf(DeviceInfo2.getMemoryLeft()));
        traceMap.put("device_mem_percent",
                String.valueOf(DeviceInfo2.getMemoryUsedPercent()));
        traceMap.put("device_cpu_percent", String.valueOf(DeviceInfo2.getCpuUsedPercent(defaultRule.androidCpuOpen)));
        traceMap.put("cold_launch_time",
                String.valueOf(DeviceInfo2.getColdLaunchTime()));
        traceMap.put("device_temperature",
            String.valueOf(DeviceInfo2.getTemperature()));
        traceMap.put("performance_weights_id", performanceWeightsId);
        traceMap.put("score_tactics_mapping_id", scoreTacticsMappingId);
        traceMap.put("percent", String.valueOf(DeviceInfo2.getPercent()));
        // The old-device and score-level ids are added only when the default rule carries those
        // sections, so these keys may be absent from the upload.
        if (defaultRule.oldDeviceScore != null) {
            traceMap.put("old_device_score_id", defaultRule.oldDeviceScore.oldDeviceScoreId);
        }
        if (defaultRule.scoreLevelVariable != null) {
            traceMap.put("score_level_variable_id", defaultRule.scoreLevelVariable.scoreLevelVariableId);
        }
        // Priority order matters: an unavailable hit returns before bizDegrade and bizGray are
        // evaluated, so a device matched by several lists gets only the first list's strategy and
        // exactly one trace upload.
        if (pairUnavailable != null) {
            DowngradeStrategy unavailableStrategy = pairUnavailable.first;
            String bizFilterId = pairUnavailable.second;
            if (null != unavailableStrategy) {
                putStrategyParams(traceMap, unavailableStrategy, bizFilterId);
                // 服务端日志上传
                TraceUploader traceUploader =
                    new TraceUploader("AliDowngradeSDK.slave", businessRule.businessRuleName,
                        String.valueOf(runtimeScore),
                        traceMap);
                // The upload happens before the strategy is returned; in test mode the same map is
                // also attached to the strategy so callers can see what was sent.
                traceUploader.upload();

                if (Downgrade.isTest){
                    unavailableStrategy.setTraceMap(traceMap);
                }
                return unavailableStrategy;
            }
        }

        // 非白名单规则
        Pair<DowngradeStrategy, String> pairBizDegrade =
            matchRuleStrategy(businessRule.bizDegradeFilters, runtimeScore, "bizDegrade", scoreTacticsMapping,
                defaultRule.androidCpuOpen);
        // Reached only when no unavailable rule hit; handled the same way, with "bizDegrade" as
        // the strategy's function.
        if(pairBizDegrade != null){
            DowngradeStrategy bizDegradeStrategy = pairBizDegrade.first;
            String bizFilterId = pairBizDegrade.second;
            if (null != bizDegradeStrategy) {
                putStrategyParams(traceMap, bizDegradeStrategy, bizFilterId);
                // 服务端日志上传
                TraceUploader traceUploader =
                    new TraceUploader("AliDowngradeSDK.slave", businessRule.businessRuleName,
                        String.valueOf(runtimeScore),
                        traceMap);
                traceUploader.upload();
                if (Downgrade.isTest){
                    bizDegradeStrategy.setTraceMap(traceMap);
                }
                return bizDegradeStrategy;
            }
        }

        // 白名单
        Pair<DowngradeStrategy, String> pairBizGray =
            matchRuleStrategy(businessRule.bizGrayFilters, runtimeScore, "bizGray", scoreTacticsMapping,
                defaultRule.androidCpuOpen);
        // Last rule list; if it also misses, control falls through to the pure score tier below.
        if(pairBizGray != null)
        {
            DowngradeStrategy bizGrayStrategy = pairBizGray.first;
            String bizFilterId = pairBizGray.second;
            if (null != bizGrayStrategy) {
                putStrategyParams(traceMap, bizGrayStrategy, bizFilterId);
                // 服务端日志上传
                TraceUploader traceUploader =
                    new TraceUploader("AliDowngradeSDK.slave", businessRule.businessRuleName,
                        String.valueOf(runtimeScore),
                        traceMap);
                traceUploader.upload();
                if (Downgrade.isTest){
                    bizGrayStrategy.setTraceMap(traceMap);
                }
                return bizGrayStrategy;
            }
        }

        // 流畅策略
        int high = scoreTacticsMapping.get("high");
        int low = scoreTacticsMapping.get("low");
        String tacticsPerformance = null;
        if (runtimeScore > high) {
            tacticsPerformance = "normal";
        } else if (runtimeScore <= high && runtimeScore > low) {
            tacticsPerformance = "partDegrade";
        } else if (runtimeScore <= low) {
            tacticsPerformance = "degrade";
        }
        // tactics_function is "normal" here because no business rule hit, and biz_filter_id is not
        // written on this path.
        traceMap.put("performance_weights_id", performanceWeightsId);
        traceMap.put("tactics_function", "normal");
        traceMap.put("tactics_performance", tacticsPerformance);

        // 服务端日志上传
        TraceUploader traceUploader =
            new TraceUploader("AliDowngradeSDK.slave", businessRule.businessRuleName,
                    String.valueOf(runtimeScore),
                    traceMap);
        traceUploader.upload();
        // Both branches build the same strategy; the test branch only adds the trace map.
        if (Downgrade.isTest){
            return new DowngradeStrategy.Builder()
                    .tacticsFunction("normal")
                    .tacticsPerformance(tacticsPerformance)
                    .traceMap(traceMap)
                    .build();
        }
        return new DowngradeStrategy.Builder()
            .tacticsFunction("normal")
            .tacticsPerformance(tacticsPerformance)
            .build();
    }

    /**
     * Records the hit strategy's function (the rule list name) and tier, plus the id of the rule
     * that matched, into the shared trace map.
     */
    private static void putStrategyParams(Map<String, String> traceMap, DowngradeStrategy downgradeStrategy,
        String bizFilterId) {
        traceMap.put("tactics_function", downgradeStrategy.getTacticsFunction());
        traceMap.put("tactics_performance", downgradeStrategy.getTacticsPerformance());
        traceMap.put("biz_filter_id", bizFilterId);
    }

    /**
     * runtime CPU 打分，未开启CPU开关或权重为0时返回0
     */
    public static float runtimeCpuScore(DefaultRule defaultRule, Integer cpu) {
        // The CPU switch is checked first, so with collection off the score is 0 whatever the
        // weight; a null or zero weight also returns 0 without reading the device.
        if ( ! defaultRule.androidCpuOpen) {return 0.0f;}
        if (cpu == null || cpu == 0) {return 0.0f;}
        // The runtimeCPU level settings are passed when the default rule has a scoreLevelVariable
        // section, otherwise null is passed.
        float score = DeviceInfo2.getRuntimeCpuScore(
            defaultRule != null && defaultRule.scoreLevelVariable != null ? defaultRule.scoreLevelVariable.runtimeCPU
                : null);
        return score;
    }

    /**
     * Memory counterpart of runtimeCpuScore without a switch or weight check: passes
     * scoreLevelVariable.runtimeMEM, or null when that section is absent.
     */
    public static float runtimeMemScore(DefaultRule defaultRule) {
        return DeviceInfo2.getRuntimeMemScore(
            defaultRule != null && defaultRule.scoreLevelVariable != null ? defaultRule.scoreLevelVariable.runtimeMEM
                : null);
    }

    /**
     * Cold-launch counterpart, passing scoreLevelVariable.coldLaunch, or null when that section is
     * absent.
     */
    public static float coldLaunchScore(DefaultRule defaultRule) {
        return DeviceInfo2.getColdLaunchScore(
            defaultRule != null && defaultRule.scoreLevelVariable != null ? defaultRule.scoreLevelVariable.coldLaunch
                : null);
    }

    /**
     * 按顺序匹配规则，返回第一个命中规则的策略及规则ID
     * @param rules 规则列表
     * @param score 设备评分
     * @param source 策略来源
     * @param scoreTacticsMapping 分数-策略映射
     * @param androidCpuOpen 是否开启CPU采集
     * @return 没有命中规则时返回null
     */
    private static Pair<DowngradeStrategy, String> matchRuleStrategy(List<Rule> rules, int score, String source,
        Map<String, Integer> scoreTacticsMapping, boolean androidCpuOpen) {
        // A missing list means no rule of this kind, so chooseStrategy moves on to the next list.
        if (rules == null) {
            return null;
        }

        String function = null, failReason;

        // 设置业务返回策略
        Map<String, String> paramMap = null;
        String bizFilterId = null;

        // Each rule is checked in a fixed order: time, OS, model, brand, CPU, memory, device
        // score, percent, app version. A null filter list is skipped, the first failing check
        // moves to the next rule, and the first rule passing every check ends the loop. CPU and
        // memory readings are multiplied by 100 before comparison, so their filter values must be
        // written on that scaled basis; the device score and percent are compared unscaled.
        for (Rule rule : rules) {

            // 时间段
            if (rule.availableTime != null && ! matchesTimeRanges(rule.availableTime)) {
                failReason = source + ": availableTime not hit";
                continue;
            }
            // 符合系统版本
            if (rule.osFilters != null && ! matchesVersionFilters(rule.osFilters, DeviceInfo2.getOsVersion())) {
                failReason = source + ": os not hit";
                continue;
            }
            // 符合机型
            if (rule.deviceFilters != null && ! matchesVersionFilters(rule.deviceFilters, DeviceInfo2.getDeviceModel())) {
                failReason = source + ": device not hit";
                continue;
            }
            // 符合品牌
            if (rule.brandFilters != null && ! matchesVersionFilters(rule.brandFilters, DeviceInfo2.getBrand())) {
                failReason = source + ": brand not hit";
                continue;
            }
            // 符合CPU规则
            if (rule.cpuFilters != null && ! matchesNumericFilters(rule.cpuFilters,
                String.valueOf(DeviceInfo2.getCpuUsedPercent(androidCpuOpen) * 100f))) {
                failReason = source + ": cpu not hit";
                continue;
            }
            // 符合内存规则
            if (rule.memFilters != null && ! matchesNumericFilters(rule.memFilters,
                String.valueOf(DeviceInfo2.getMemoryUsedPercent() * 100f))) {
                failReason = source + ": men not hit";
                continue;
            }
            // 符合设备评分规则
            if (rule.deviceScoreFilters != null && ! matchesNumericFilters(rule.deviceScoreFilters,
                String.valueOf(score))) {
                failReason = source + ": deviceScore not hit";
                continue;
            }
            // 符合自我放量的规则
            if (rule.percentFilters != null && ! matchesNumericFilters(rule.percentFilters,
                    String.valueOf(DeviceInfo2.getPercent()))) {
                failReason = source + ": percent not hit";
                continue;
            }
            // 符合客户端版本号的规则
            if (rule.appVersionFilters != null && ! matchesVersionFilters(rule.appVersionFilters,
                    String.valueOf(DeviceInfo2.getAppVersion()))) {
                failReason = source + ": appVersion not hit";
                continue;
            }

            // 满足以上条件，装载策略(业务配置优先级最高，其次是评分)
            if (rule.forceTactics != null) {
                // A forced tactic on the rule takes priority over the score, so the rule can pin a
                // tier however the device scored.
                function = rule.forceTactics;
            } else {
                // 分数-策略映射
                int high = scoreTacticsMapping.get("high");
                // Same tiers as chooseStrategy's fallback; e.g. score 30 with high 40 and low 20
                // yields "partDegrade".
                int low = scoreTacticsMapping.get("low");
                if (score > high) {
                    function = "normal";
                } else if (score <= high && score > low) {
                    function = "partDegrade";
                } else if (score <= low) {
                    function = "degrade";
                }
            }
            // Only the matching rule's params and id are kept; with no hit they stay null, as does
            // function.
            paramMap = rule.paramMap;
            bizFilterId = rule.bizFilterId;
            break;
        }

        // 没有满足的规则
        if (function == null) {
            return null;
        }

        // 业务定义的参数随策略一起返回
        JSONObject jsonParams = new JSONObject();
        // Params are copied entry by entry into a JSONObject that travels with the strategy; a
        // rule without params yields an empty object rather than null. The list name becomes the
        // strategy's function and the computed tier its performance value.
        if (paramMap != null) {
            for (String paramKey : paramMap.keySet()) {
                jsonParams.put(paramKey, paramMap.get(paramKey));
            }
        }
        // 生成降级策略
        DowngradeStrategy downgradeStrategy = new DowngradeStrategy.Builder()
            .tacticsFunction(source)
            .tacticsPerformance(function)
            .params(jsonParams)
            .build();

        // 同时返回实际命中的规则ID
        return new Pair<>(downgradeStrategy, bizFilterId);
    }

    /**
     * 资源降级打分模型
     */
    private static Pair<Map<String, Integer>, String> resolvePerformanceWeights(BusinessRule businessRule,
        DefaultRule defaultRule) {
        // chooseStrategy never reaches this with both null, since it checks each rule first.
        if (businessRule == null && defaultRule == null) {
            return null;
        }
        // The first matching business filter wins and later ones are ignored; each weight is
        // parsed with a default of 0, except hardware, whose default is 100.
        Map<String, Integer> resolveScoreWeights = new HashMap<>(4);
        if (businessRule != null) {
            List<PerformanceWeightsFilter> performanceWeightsFilters = businessRule.performanceWeightsFilters;
            if (performanceWeightsFilters != null) {

                for (PerformanceWeightsFilter weightsFilter : performanceWeightsFilters) {
                    if (matchesPerformanceWeightsFilter(weightsFilter)) {
                        resolveScoreWeights.put(COLD_LAUNCH,
                            NumberParser.parseIntOrDefault(weightsFilter.coldLaunch, 0));
                        resolveScoreWeights.put(RUNTIME_CPU,
                            NumberParser.parseIntOrDefault(weightsFilter.runtimeCPU, 0));
                        resolveScoreWeights.put(RUNTIME_MEM,
                            NumberParser.parseIntOrDefault(weightsFilter.runtimeMEM, 0));
                        resolveScoreWeights.put(HARDWARE,
                            NumberParser.parseIntOrDefault(weightsFilter.hardware, 100));

                        return new Pair<>(resolveScoreWeights, weightsFilter.performanceWeightsId);
                    }
                }
            }
        }

        // Reached when no business filter exists or none matched, so the default rule's weights
        // and id are used.
        resolveScoreWeights = defaultPerformanceWeights(defaultRule);

        return new Pair<>(resolveScoreWeights, defaultRule.performanceWeights.performanceWeightsId);
    }

    /**
     * Builds the weight map from the default rule alone with the same per-field defaults as the
     * business path; returns null when the rule or its performanceWeights section is missing.
     */
    public static Map<String, Integer> defaultPerformanceWeights(DefaultRule rule){
        Map<String, Integer> resolveScoreWeights = new HashMap<>(4);

        if (rule != null && rule.performanceWeights != null) {
            resolveScoreWeights.put(COLD_LAUNCH,
                NumberParser.parseIntOrDefault(rule.performanceWeights.coldLaunch, 0));
            resolveScoreWeights.put(RUNTIME_CPU,
                NumberParser.parseIntOrDefault(rule.performanceWeights.runtimeCPU, 0));
            resolveScoreWeights.put(RUNTIME_MEM,
                NumberParser.parseIntOrDefault(rule.performanceWeights.runtimeMEM, 0));
            resolveScoreWeights.put(HARDWARE,
                NumberParser.parseIntOrDefault(rule.performanceWeights.hardware, 100));
            return resolveScoreWeights;
        }
        return null;
    }

    /**
     * 特定场景的性能打分权重
     * @param rule 权重规则
     * @return 是否符合特殊场景
     */
    private static boolean matchesPerformanceWeightsFilter(PerformanceWeightsFilter rule) {
        // Only time, OS, model, brand and app-version lists are checked here, no CPU, memory,
        // score or percent filters; a filter with every list null matches every device.
        if (rule.availableTime != null) {
            if ( ! matchesTimeRanges(rule.availableTime)) {
                return false;
            }
        }
        if (rule.osFilters != null) {
            if ( ! matchesVersionFilters(rule.osFilters, DeviceInfo2.getOsVersion())) {
                return false;
            }
        }
        if (rule.deviceFilters != null) {
            if ( ! matchesVersionFilters(rule.deviceFilters, DeviceInfo2.getDeviceModel())) {
                return false;
            }
        }
        if (rule.brandFilters != null) {
            if ( ! matchesVersionFilters(rule.brandFilters, DeviceInfo2.getBrand())) {
                return false;
            }
        }
        if (rule.appVersionFilters != null) {
            if ( ! matchesVersionFilters(rule.appVersionFilters, DeviceInfo2.getAppVersion())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 分数区间-策略阈值
     */
    private static Pair<Map<String, Integer>, String> resolveScoreTacticsMapping(BusinessRule businessRule,
        DefaultRule defaultRule) {
        if (businessRule == null && defaultRule == null) {
            return null;
        }

        // Mirrors resolvePerformanceWeights for the two thresholds, with defaults 40 for high and
        // 20 for low; the first matching business filter wins, else the default rule's values and
        // id are used.
        Map<String, Integer> scoreTacticsMapping = new HashMap<>(2);

        if (businessRule != null) {
            List<ScoreTacticsMappingFilter> rules = businessRule.scoreTacticsMappingFilters;
            if (rules != null) {
                for (ScoreTacticsMappingFilter rule : rules) {
                    if (matchesScoreTacticsFilter(rule)) {
                        scoreTacticsMapping.put("high", NumberParser.parseIntOrDefault(rule.high, 40));
                        scoreTacticsMapping.put("low", NumberParser.parseIntOrDefault(rule.low, 20));
                        return new Pair<>(scoreTacticsMapping, rule.scoreTacticsMappingId);
                    }
                }
            }
        }

        scoreTacticsMapping
            .put("high", NumberParser.parseIntOrDefault(defaultRule.scoreTacticsMapping.high, 40));
        scoreTacticsMapping
            .put("low", NumberParser.parseIntOrDefault(defaultRule.scoreTacticsMapping.low, 20));
        return new Pair<>(scoreTacticsMapping, defaultRule.scoreTacticsMapping.scoreTacticsMappingId);
    }

    /**
     * 判断是否符合特殊规则
     * @param rule 分数-策略规则
     * @return 是否符合
     */
    private static boolean matchesScoreTacticsFilter(ScoreTacticsMappingFilter rule) {
        // Same gates as matchesPerformanceWeightsFilter; a filter with no lists set matches every
        // device.
        if (rule.availableTime != null) {
            if ( ! matchesTimeRanges(rule.availableTime)) {
                return false;
            }
        }
        if (rule.osFilters != null) {
            if ( ! matchesVersionFilters(rule.osFilters, DeviceInfo2.getOsVersion())) {
                return false;
            }
        }
        if (rule.deviceFilters != null) {
            if ( ! matchesVersionFilters(rule.deviceFilters, DeviceInfo2.getDeviceModel())) {
                return false;
            }
        }
        if (rule.brandFilters != null) {
            if ( ! matchesVersionFilters(rule.brandFilters, DeviceInfo2.getBrand())) {
                return false;
            }
        }
        if (rule.appVersionFilters != null) {
            if ( ! matchesVersionFilters(rule.appVersionFilters, DeviceInfo2.getAppVersion())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有规则命中当前设备
     * @param rules 规则列表
     * @return 是否命中
     */
    private static boolean matchesRules(List<Rule> rules) {
        // Unlike matchRuleStrategy, only the OS, brand, model and app-version lists are consulted;
        // time, CPU, memory, score and percent filters are ignored, so a rule can count as a match
        // here and still miss in chooseStrategy.
        if (rules == null) {
            return false;
        }
        for (Rule rule : rules) {
            // Null filter lists pass, so a rule with none of these four lists set matches any
            // device.
            if (matchesVersionFilters(rule.osFilters, DeviceInfo2.getOsVersion())
                && matchesVersionFilters(rule.brandFilters, DeviceInfo2.getBrand())
                && matchesVersionFilters(rule.deviceFilters, DeviceInfo2.getDeviceModel())
                && matchesVersionFilters(rule.appVersionFilters, DeviceInfo2.getAppVersion())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否有分数-策略规则命中当前设备
     * @param rules 规则列表
     * @return 是否命中
     */
    private static boolean matchesScoreTacticsFilters(List<ScoreTacticsMappingFilter> rules) {
        // Same four-list check applied to threshold filters; their time windows are not consulted
        // here.
        if (rules == null) {
            return false;
        }
        for (ScoreTacticsMappingFilter rule : rules) {
            if (matchesVersionFilters(rule.osFilters, DeviceInfo2.getOsVersion())
                && matchesVersionFilters(rule.brandFilters, DeviceInfo2.getBrand())
                && matchesVersionFilters(rule.deviceFilters, DeviceInfo2.getDeviceModel())
                && matchesVersionFilters(rule.appVersionFilters, DeviceInfo2.getAppVersion())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 同上
     * @param rules 规则列表
     * @return 是否命中
     */
    private static boolean matchesPerformanceWeightsFilters(List<PerformanceWeightsFilter> rules) {
        // Same four-list check applied to weight filters, again without their time windows.
        if (rules == null) {
            return false;
        }
        for (PerformanceWeightsFilter rule : rules) {
            if (matchesVersionFilters(rule.osFilters, DeviceInfo2.getOsVersion())
                && matchesVersionFilters(rule.brandFilters, DeviceInfo2.getBrand())
                && matchesVersionFilters(rule.deviceFilters, DeviceInfo2.getDeviceModel())
                && matchesVersionFilters(rule.appVersionFilters, DeviceInfo2.getAppVersion())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if any rule of the five kinds matches on OS, brand, model and app version alone; the
     * order only decides which check ends the search, not the result.
     */
    public static boolean shouldDowngrade(BusinessRule businessRule) {
        // 不可用逻辑
        if (matchesRules(businessRule.unavailableFilters)) {
            return true;
        }
        // 非白名单逻辑
        if (matchesRules(businessRule.bizDegradeFilters)) {
            return true;
        }
        // 白名单逻辑
        if (matchesRules(businessRule.bizGrayFilters)) {
            return true;
        }
        // 分数策略逻辑
        if (matchesScoreTacticsFilters(businessRule.scoreTacticsMappingFilters)) {
            return true;
        }
        // 权重结构
        if (matchesPerformanceWeightsFilters(businessRule.performanceWeightsFilters)) {
            return true;
        }
        // Also reached when every list on the business rule is null.
        return false;
    }


    /**
     * 判断时间区间
     *
     * @param times 区间段
     * @return true匹配时间段
     */
    private static boolean matchesTimeRanges(List<Time> times) {
        // No window means always available; otherwise the current time must fall strictly inside
        // at least one window, both ends excluded. e.g. a window from 10:00:00 to 12:00:00 matches
        // 11:00:00 but not 10:00:00 exactly.
        if (times == null || times.size() == 0) {
            return true;
        }
        // The current time from DeviceInfo2 and the configured start and end times are all parsed
        // with this one "yyyy-MM-dd HH:mm:ss" pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            // The current time is read and parsed again for each window; the first window
            // containing it returns true.
            for (Time time : times) {
                Date startDate = dateFormat.parse(time.startTime);
                Date endDate = dateFormat.parse(time.endTime);
                Date currentDate = dateFormat.parse(DeviceInfo2.getCurrentTime());

                if (startDate.before(currentDate) && endDate.after(currentDate)) {
                    return true;
                }
            }
        } catch (ParseException e) {
            // One unparsable time in any window ends the whole check as not available, even when a
            // later window would have matched.
            return false;
        }
        return false;
    }

    /**
     * 匹配规则(os、device、brand、appVersion)
     *
     * @param filters 条件
     * @param targetVersion 版本
     * @return true: 无规则或有规则且满足 false: 有规则但不满足
     */
    private static boolean matchesVersionFilters(List<Filter> filters, String targetVersion) {
        // No conditions means a match; otherwise the filters are OR-ed, so one matching filter is
        // enough. Null entries are skipped, so a list holding only nulls matches nothing.
        if (filters == null || filters.size() == 0) {
            return true;
        }

        for (Filter filter : filters) {
            if (filter == null) {
                continue;
            }
            if (matchesVersionFilter(filter, targetVersion)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 匹配规则(CPU、MEM、deviceScore、percent)
     *
     * @param filters 规则
     * @param target 目标数据
     * @return true: 无规则或有规则且满足 false: 有规则但不满足
     */
    private static boolean matchesNumericFilters(List<Filter> filters, String target) {
        // Same OR logic as matchesVersionFilters, applied to numeric comparisons.
        if (filters == null || filters.size() == 0) {
            return true;
        }

        for (Filter filter : filters) {
            if (filter == null) {
                continue;
            }
            if (matchesNumericFilter(filter, target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数字区间匹配
     *
     * @param filter 规则
     * @param target 目标数据
     * @return true: 有规则且满足 false: 有规则但不满足
     */
    private static boolean matchesNumericFilter(Filter filter, String target) {
        // 有一个为空，返回false
        if (filter.compare == null || filter.value == null || target == null) {
            // Unlike the version filter, an incomplete numeric filter or a missing reading counts
            // as a miss, so it can only make a rule fail.
            return false;
        }

        String condition = filter.compare;
        String conditionValue = filter.value;
        int iCompareResult = 0;
        // Both sides are parsed as floats and compared with Float.compare; e.g. operator "more"
        // with value "80" against the reading "85.0" hits, against "80.0" misses.
        float fTarget = NumberParser.parseFloat(target);
        float fConditionValue = NumberParser.parseFloat(conditionValue);
        // Each operator sets 1 for a hit and 0 for a miss; the null check above ensures the switch
        // gets a non-null string.
        switch (condition) {
            case "more":
                /**
                 * @return true: target > conditionValue false: target <= conditionValue
                 */
                iCompareResult = Float.compare(fTarget, fConditionValue) > 0 ? 1 : 0;
                break;
            case "moreAndEqual":
                /**
                 * @return true: target >= conditionValue false: target < conditionValue
                 */
                iCompareResult = Float.compare(fTarget, fConditionValue) >= 0 ? 1 : 0;
                break;
            case "less":
                iCompareResult = Float.compare(fTarget, fConditionValue) < 0 ? 1 : 0;
                break;
            case "lessAndEqual":
                iCompareResult = Float.compare(fTarget, fConditionValue) <= 0 ? 1 : 0;
                break;
            case "equal":
                iCompareResult = Float.compare(fTarget, fConditionValue) == 0 ? 1 : 0;
                break;
            case "notEqual":
                iCompareResult = Float.compare(fTarget, fConditionValue) != 0 ? 1 : 0;
                break;
            // An unknown operator name never matches.
            default:
                return false;
        }

        return iCompareResult == 1 ? true : false;
    }

    /**
     * 版本对比
     *
     * @param filter 版本
     * @param targetVersion 版本
     * @return true:满足规则 false:不满足规则
     */
    private static boolean matchesVersionFilter(Filter filter, String targetVersion) {
        // An incomplete filter or an unknown device value passes here, the opposite of
        // matchesNumericFilter.
        if (filter.compare == null || filter.value == null || targetVersion == null) {
            return true;
        }

        String condition = filter.compare;
        String conditionValue = filter.value;
        boolean conditionValueHit = false;
        // The ordering operators use the segment-wise comparison in compareVersions, so with
        // numeric segments "4.10" is more than "4.9".
        switch (condition) {
            case "more":
                conditionValueHit = compareVersions(targetVersion, conditionValue) > 0;
                break;
            case "moreAndEqual":
                conditionValueHit = compareVersions(targetVersion, conditionValue) >= 0;
                break;
            case "less":
                conditionValueHit = compareVersions(targetVersion, conditionValue) < 0;
                break;
            case "lessAndEqual":
                conditionValueHit = compareVersions(targetVersion, conditionValue) <= 0;
                break;
            case "equal":
                // equal and notEqual compare the raw strings instead, so "4.1" and "4.01" are not
                // equal here even where their segments parse to the same numbers.
                conditionValueHit = targetVersion.compareTo(conditionValue) == 0;
                break;
            case "notEqual":
                conditionValueHit = targetVersion.compareTo(conditionValue) != 0;
                break;
            default:
                // Unknown operators fail, but only after the null checks above, so an unknown
                // operator with a null target still passes.
                return false;
        }

        return conditionValueHit;
    }

    /**
     * 版本比较：相等返回0、小于返回-1、大于返回1
     * @param versionA 版本A
     * @param versionB 版本B
     * @return 比较结果
     */
    private static int compareVersions(String versionA, String versionB) {

        // A version without a dot becomes a single segment; otherwise it is split on a literal
        // dot, so "4.1.12" yields the segments 4, 1 and 12.
        String[] arrayA = versionA.contains(".") ? versionA.split("\\.") : new String[]{versionA};
        String[] arrayB = versionB.contains(".") ? versionB.split("\\.") : new String[]{versionB};

        // Only the shared prefix of segments is walked; the first segment that differs as text
        // decides, by its parsed number. e.g. "4.1.12" against "4.1.9" differs at "12" and "9" and
        // returns 1.
        int length = arrayA.length > arrayB.length ? arrayB.length : arrayA.length;

        for (int i = 0; i < length; i++) {
            if ( ! arrayA[i].equals(arrayB[i])) {
                // 考虑到4.1.12.1237的情况
                if (NumberParser.parseInt(arrayA[i]) > NumberParser.parseInt(arrayB[i])) {
                    return 1;
                } else if (NumberParser.parseInt(arrayA[i]) == NumberParser.parseInt(arrayB[i])) {
                    return 0;
                } else {
                    return -1;
                }
            }
        }

        // When the shared prefix is identical, the version with more segments is greater, so "4.1"
        // against "4.1.0" returns -1.
        if (arrayA.length > arrayB.length) {
            return 1;
        } else if (arrayA.length == arrayB.length) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * 仅使用默认规则计算策略
     *
     * @param defaultRule 默认规则
     * @param bizId 业务ID
     * @return 降级策略
     */
    public static DowngradeStrategy chooseDefaultStrategy(DefaultRule defaultRule, String bizId) {
        // Same score pipeline as chooseStrategy but with only the default rule's weights and
        // thresholds; no business filters or rule lists are consulted, and the tiers match
        // chooseStrategy's fallback.
        Map<String, Integer> scoreWeights = defaultPerformanceWeights(defaultRule);
        float coldLaunchScore = coldLaunchScore(defaultRule);
        float runtimeMemScore = runtimeMemScore(defaultRule);
        float runtimeCPUScore = runtimeCpuScore(defaultRule, scoreWeights.get(RUNTIME_CPU));
        String oldDeviceScoreId = defaultRule.oldDeviceScore.oldDeviceScoreId;
        int hardwareScore = DeviceInfo2.getHardwareScore();
        int runtimeScore = DeviceInfo2.calculateRuntimeScore(scoreWeights, coldLaunchScore, runtimeCPUScore,
            runtimeMemScore, hardwareScore);

        // Thresholds default to 40 and 20, as in resolveScoreTacticsMapping.
        Map<String, Integer> scoreTacticsMapping = new HashMap<>(2);
        scoreTacticsMapping
            .put("high", NumberParser.parseIntOrDefault(defaultRule.scoreTacticsMapping.high, 40));
        scoreTacticsMapping
            .put("low", NumberParser.parseIntOrDefault(defaultRule.scoreTacticsMapping.low, 20));
        String scoreTacticsMappingId = defaultRule.scoreTacticsMapping.scoreTacticsMappingId;

        // With high 40 and low 20, a score of 41 gives "normal", 25 gives "partDegrade" and 20
        // gives "degrade".
        String tacticsPerformance;
        if (runtimeScore > scoreTacticsMapping.get("high")) {
            tacticsPerformance = "normal";
        } else if (runtimeScore > scoreTacticsMapping.get("low")) {
            tacticsPerformance = "partDegrade";
        } else {
            tacticsPerformance = "degrade";
        }

        // Same keys as chooseStrategy's fallback trace except biz_id; the business id reaches the
        // upload only through the TraceUploader constructor.
        Map<String, String> traceMap = new HashMap<>();
        traceMap.put("upload_type", "AliDowngradeSDK.slave");
        traceMap.put("device_runtime_sore", String.valueOf(runtimeScore));
        traceMap.put("hardware_sore", String.valueOf(hardwareScore));
        traceMap.put("page_url", DeviceInfo2.getPageUrl());
        traceMap.put("device_mem_left", String.valueOf(DeviceInfo2.getMemoryLeft()));
        traceMap.put("device_mem_percent", String.valueOf(DeviceInfo2.getMemoryUsedPercent()));
        traceMap.put("device_cpu_percent", String.valueOf(DeviceInfo2.getCpuUsedPercent(defaultRule.androidCpuOpen)));
        traceMap.put("cold_launch_time", String.valueOf(DeviceInfo2.getColdLaunchTime()));
        traceMap.put("device_temperature", String.valueOf(DeviceInfo2.getTemperature()));
        traceMap.put("percent", String.valueOf(DeviceInfo2.getPercent()));
        traceMap.put("performance_weights_id", defaultRule.performanceWeights.performanceWeightsId);
        traceMap.put("score_tactics_mapping_id", scoreTacticsMappingId);
        if (defaultRule.oldDeviceScore != null) {
            traceMap.put("old_device_score_id", defaultRule.oldDeviceScore.oldDeviceScoreId);
        }
        if (defaultRule.scoreLevelVariable != null) {
            traceMap.put("score_level_variable_id", defaultRule.scoreLevelVariable.scoreLevelVariableId);
        }
        traceMap.put("tactics_function", "normal");
        traceMap.put("tactics_performance", tacticsPerformance);

        // 服务端日志上传
        TraceUploader traceUploader =
            new TraceUploader("AliDowngradeSDK.slave", bizId, String.valueOf(runtimeScore), traceMap);
        traceUploader.upload();
        // The test branch differs only in attaching the uploaded trace map to the strategy.
        if (Downgrade.isTest) {
            return new DowngradeStrategy.Builder()
                    .tacticsFunction("normal")
                    .tacticsPerformance(tacticsPerformance)
                    .traceMap(traceMap)
                    .build();
        }
        return new DowngradeStrategy.Builder()
            .tacticsFunction("normal")
            .tacticsPerformance(tacticsPerformance)
            .build();
    }

}
