/*
 * Lifecycle states of a cached span. Each state carries an int code, 0 to 4 with ERROR as -1, and
 * fromInt maps a code back to its constant.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

public enum SpanMetaStatus {

    INIT(0),

    DOWNLOADING(1),

    COMPLETE(2),

    REMOVING(3),

    REMOVED(4),

    ERROR(-1);



    /**
     * Holds the code passed to the constructor; isComplete, isError and isInit compare against it.
     */
    public int mValue;



    SpanMetaStatus(int value){

        if (value <=0 && value >= 4){

            mValue = value;
        }else {

            mValue = -1;
        }

        mValue = value;

    }



    public int getValue(){

        return mValue;
    }



    public boolean isComplete(){

        return mValue == COMPLETE.getValue();
    }



    /**
     * Inverse of getValue for 0 to 4; any other int, including -1, yields ERROR.
     */
    public static SpanMetaStatus fromInt(int statusInt){


        switch (statusInt){


            case 0:
                return INIT;

            case 1:
                return DOWNLOADING;


            case 2:
                return COMPLETE;



            case 3:
                return REMOVING;

            case 4:
                return REMOVED;


            default:
                return ERROR;
        }

    }






    public boolean isError(){

        return mValue == ERROR.getValue();
    }


    public boolean isInit(){

        return mValue == INIT.getValue();
    }

}
