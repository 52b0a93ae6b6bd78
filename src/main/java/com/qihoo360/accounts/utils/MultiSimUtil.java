/*
 * Sends SMS and checks dual-SIM state on a chosen card by loading telephony helper classes by name
 * through the context's class loader and calling them with reflection. SimNo selects a card index:
 * SIM_1 is 0 and SIM_2 is 1. init can clear the shared static platformReady flag, and isDualSim
 * then answers false at once. Reflective failures are swallowed, so callers get false or a quiet
 * return rather than an exception.
 */
package com.qihoo360.accounts.utils;

import android.app.PendingIntent;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.StringUtils;

public class MultiSimUtil {
    
    /** 是否针对MultiSimUtil做了反射Telephony的准备 */
    private static boolean platformReady = true;
    
    /**
     * 双卡中得SIM号
     * 
     */
    public enum SimNo {
        /** 第一张SIM卡 */
        SIM_1,
        
        /** 第二张SIM卡 */
        SIM_2,
    }
    
    /**
     * 根据SIM号发送短信
     * 
     * @param context context
     * @param destinationAddress 收件人
     * @param content 短信内容
     * @param simNo {@link MultiSimUtil.SimNo}
     */
    public static void sendSmsBySim(Context context, String destinationAddress, String content, PendingIntent sentIntent, SimNo simNo) {
        // Bad arguments throw an unchecked exception, unlike the reflective failures below.
        if (context == null || StringUtils.isEmpty(destinationAddress) || StringUtils.isEmpty(content) || simNo == null) {
            throw new RuntimeException("Invalid Parameters - Context or receiver or content or SimNo is null!");
        }
        // An unavailable card, or any failure while checking it, ends the call with nothing sent.
        if (!isSimAvailable(context, simNo)) {
            return;
        }

        try {
            Class<?> calssUtils = context.getClassLoader().loadClass("com.qihoo360.mobilesafe.adaption.Utils");
            
            // Looked up by its exact parameter list ending in a primitive int card index, and
            // invoked with a null receiver, so the helper method must be static; any mismatch is
            // caught and ignored.
            Method sendSMS = calssUtils.getMethod("sendSms", Context.class, String.class, String.class, PendingIntent.class, int.class);
            if (SimNo.SIM_1 == simNo) {
                sendSMS.invoke(null, context, destinationAddress, content, sentIntent, 0);
            } else {
                sendSMS.invoke(null, context, destinationAddress, content, sentIntent, 1);
            }
        } catch (Exception ex) {
        }
    }
    
    /**
     * 双卡中指定的卡是否有效。
     * 
     * @param context context
     * @param simNo {@link MultiSimUtil.SimNo}
     * @return boolean
     */
    public static boolean isSimAvailable(Context context, SimNo simNo) {
        if (context == null || simNo == null) {
            throw new RuntimeException("Invalid Parameters - Context or SimNo is null!");
        }

        boolean isAvailable = false;
        
        try {
            Class<?> classCardInterface = context.getClassLoader().loadClass(
                    "com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface");
            Method getPhoneCardsList_card = classCardInterface.getMethod("getPhoneCardsList_card", Context.class, int.class);
            
            Object simHandler = null;
            if (SimNo.SIM_1 == simNo) {
                // The lookup is called statically with the card index and returns a per-card
                // handler object.
                simHandler = getPhoneCardsList_card.invoke(null, context, Integer.valueOf(0));
            } else {
                simHandler = getPhoneCardsList_card.invoke(null, context, Integer.valueOf(1));
            }
            
            // isAvailable is resolved on the declared return type, not the handler's runtime
            // class; a null handler makes invoke throw, leaving the result false.
            Method isAvailableSim = getPhoneCardsList_card.getReturnType().getMethod("isAvailable");
            Object sim1  = isAvailableSim.invoke(simHandler);
            // Anything other than a Boolean, including null, counts as unavailable.
            isAvailable = sim1 instanceof Boolean ? ((Boolean) sim1).booleanValue() : false;
        } catch (Exception e) {
        }
        return isAvailable;
    }
    
    /**
     * 初始化 (通过反射调用PlatformChecker与OperatorInterface的init)
     * 
     * @param context
     */
    public static void init(Context context) {
        if (null == context) {
            throw new RuntimeException("Invalid Parameters - Context is null!");
        } else {
            try {
                // PlatformChecker init runs first; if it fails, OperatorInterface init is never
                // attempted, and either failure leaves platformReady false.
                Class<?> classPlatformChecker = context.getClassLoader().loadClass(
                        "com.qihoo360.mobilesafe.telephonyInterface.PlatformChecker");
                Method mInit = classPlatformChecker.getMethod("init", Context.class);
                mInit.invoke(null, context);

                Class<?> iTelephonyInfoClass = context.getClassLoader().loadClass(
                        "com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface");
                Method methodInit = iTelephonyInfoClass.getMethod("init", Context.class);
                methodInit.invoke(null, context);
            } catch (Exception ex) {
                platformReady = false;
            }
        }
    }
    
    /**
     * 检测相应的类能否通过反射加载成功
     * 
     * @param context context(not be null)
     * @return <b>true</b> -> ready , <b>false</b> -> load failed
     */
    @SuppressWarnings("unused")
    public static boolean isTelephonyReady(Context context) {
        if (null == context) {
            throw new RuntimeException("Invalid Parameters - Context is null!");
        } else {
            boolean check = false;
            try {
                // Only loads the two classes, without running init or touching platformReady.
                Class<?> classPlatformChecker = context.getClassLoader().loadClass(
                        "com.qihoo360.mobilesafe.telephonyInterface.PlatformChecker");
                Class<?> iTelephonyInfoClass = context.getClassLoader().loadClass(
                        "com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface");
                check = true;
            } catch (Exception ex) {
            }
            return check;
        }
    }
    
    /**
     * 判断是否双卡双待
     * 
     * 单卡双待-->false, 双卡双待-->true
     * 
     * @param context context(not be null)
     * @return
     */
    public static boolean isDualSim(Context context) {
        boolean check = false;
        // A failed init returns false before the null-context check, so a null context throws only
        // while the platform is still marked ready.
        if (!platformReady) {
            return check;
        } else {
            if (null == context) {
                throw new RuntimeException("Invalid Parameters - Context is null!");
            } else {
                try {
                    Class<?> iTelephonyInfoClass = context.getClassLoader().loadClass(
                            "com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface");
                    Field field_telephoneEnvConfig = iTelephonyInfoClass.getField("telephoneEnvConfig");
                    // Field.get ignores the receiver for a static field; an instance field would
                    // throw here and reach the catch, returning false.
                    Object telephonyEnvConfig = field_telephoneEnvConfig.get(iTelephonyInfoClass);
                    
                    // 对telephoneEnvConfig的cardCount进行判断，为2的话 认为是双卡机，否则认为单卡
                    Method method_cardCount = field_telephoneEnvConfig.getType().getMethod("getCardCount");
                    Object cardCount = method_cardCount.invoke(telephonyEnvConfig);

                    // Defaults to 1, so a null or non-Integer count means single-SIM; only exactly
                    // 2 yields true, so a count of 3 returns false.
                    int cardCountInt = 1;
                    if (cardCount instanceof Integer) {
                        cardCountInt = (Integer) cardCount;
                    }
                    if (cardCountInt == 2) {
                        check = true;
                    }
                } catch (Exception ex) {
                    return false;
                }
                return check;
            }
        }
    }
}
