package com.taobao.phenix.compat.stat;

/**
 * image error classifier
 */
public interface ErrorClassifier {

    /**
     * get network error monitor tag
     *
     * @return String
     */
    String getNetworkTag();

    /**
     * judge a throwable belong to network error
     *
     * @param e throwable
     * @return boolean
     */
    boolean isNetworkError(Throwable e);

    /**
     * get decode error monitor tag
     *
     * @return String
     */
    String getDecodeTag();

    /**
     * judge a throwable belong to decode error
     *
     * @param e throwable
     * @return boolean
     */
    boolean isDecodeError(Throwable e);

    /**
     * get timeout error monitor tag
     *
     * @return String
     */
    String getTimeoutTag();

    /**
     * judge a throwable belong to timeout error
     *
     * @param e throwable
     * @return boolean
     */
    boolean isTimeoutError(Throwable e);

    /**
     * get memory error monitor tag
     *
     * @return String
     */
    String getOutOfMemoryTag();

    /**
     * judge a throwable belong to out of memory error
     *
     * @param e throwable
     * @return boolean
     */
    boolean isOutOfMemoryError(Throwable e);

    /**
     * get canceled error monitor tag
     *
     * @return String
     */
    String getCanceledTag();

    /**
     * judge a throwable belong to canceled error
     *
     * @return boolean
     */
    boolean isCanceled(Throwable e);

    /**
     * get file error monitor tag
     *
     * @return String
     */
    String getFileTag();

    /**
     * judge a throwable belong to file error
     *
     * @param e throwable
     * @return boolean
     */
    boolean isFileError(Throwable e);

    /**
     * get unknown error monitor tag
     *
     * @return String
     */
    String getUnknownTag();

    /**
     * judge a throwable belong to unknown error
     *
     * @param e throwable
     * @return boolean
     */
    boolean isUnknownError(Throwable e);
}
