package com.qihoo.speechrecognition;

/**
 * 参数设置类
 */
public class DataConsumerParam {
    /**whether or not use endpoint detection,default=false**/
    public boolean bUsedEndPoint = false;
}
