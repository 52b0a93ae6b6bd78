/*
 * Reaches an optional dual-SIM library only through reflection on the context's class loader, so
 * the app runs whether or not that library is packaged. A failed init clears the shared
 * multiSimAvailable flag, after which isMultiSimCard answers false without reflecting. sendSms and
 * getSimCardCount build on isSimCardExist, which reads one slot's card state. Null arguments throw
 * RuntimeException, while reflection failures are only logged in debug builds and become false or
 * a silent return.
 */
package com.qihoo360.accounts.base.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import unnamed.LogConfig;
import unnamed.StringUtils;

/*
 * 此类用于双td手机的接口集成
 */
public class MultiSimUtil {
	private static final boolean DEBUG = LogConfig.DEBUG;
	/**
	 * 当init方法初始化多tdSim接口失败时，此变量会被置为false
	 * 之后isMultiSimCard不再通过反射查询，直接返回false
	 */
	private static boolean multiSimAvailable = true;
	
	/**
     * 手机卡槽位置枚举类
     */
    public static enum SimNo {
        /**
         * SIM_1 maps to slot index 0 and SIM_2 to 1 in every reflective call below.
         */
        SIM_1, SIM_2
    }
    
    /**
     * 发送短信
     * 
     * @param context
     * @param receiver
     * @param msg
     * @param paPend
     * @param simNo
     */
    public static void sendSms(Context context, String receiver, String msg, PendingIntent paPend, SimNo simNo) {
        // Bad arguments throw, unlike library failures below, which are swallowed; paPend is not
        // checked and is passed on as given, possibly null.
        if (context == null || StringUtils.isEmpty(receiver)|| StringUtils.isEmpty(msg)||simNo==null) {
            throw new RuntimeException("Invalid Parameters - Context or receiver or content or SimNo is null!");
        }
        // Sending is skipped without any callback when the chosen slot has no usable card, and
        // paPend is not handed on in that case.
        if(!isSimCardExist(context, simNo)){
        	if (DEBUG)
                Log.d("ACCOUNT.MultiSimUtil","[sendSms]Cannot send SMS, SIM Card not available!");
            return;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class dualUtilsClass = cl.loadClass("com.qihoo360.mobilesafe.adaption.DualUtils");

            Class[] paramTypes = new Class[] {
                    Context.class, String.class, String.class, PendingIntent.class, int.class};
            Method sendSmsMethod = dualUtilsClass.getMethod("sendSms", paramTypes);
            if (SimNo.SIM_1 == simNo) {
                // A null receiver works because the method is static; any lookup or invocation
                // error is caught below and only logged, so callers get no sign of failure.
                sendSmsMethod.invoke(null, context, receiver, msg, paPend, 0);
            } else {
                sendSmsMethod.invoke(null, context, receiver, msg, paPend, 1);
            }
        } catch (Exception e) {
        	if (DEBUG)
                Log.d("ACCOUNT.MultiSimUtil", "[sendSms]Exception:" + e.toString());
        }
    }

    
    /**
     * 判断指定的SimCard是存在的
     * 
     * @param context
     * @return
     * 结果通过反射调用com.qihoo360.mobilesafe.dual.DualMainEntry类的getPhoneCard及其返回对象的getCardState方法得到
     */
    public static boolean isSimCardExist(Context context, SimNo simNo) {
    	boolean isSimCardExist = false;//默认卡不存在
    	if(context == null || simNo == null){
    		throw new RuntimeException("Invalid Parameters - Context or SimNo is null!");
    	}
        try {
            ClassLoader cl = context.getClassLoader();
            Class dualEntryClass = cl.loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");
            
            // getPhoneCard is invoked statically with the slot index; if it returns null, the
            // instance call for the card state below throws and the method answers false.
            Method getPhoneCardMethod = dualEntryClass.getMethod("getPhoneCard", new Class[] {Context.class, int.class});
            Object cardInfo = null;

            if (SimNo.SIM_1 == simNo) {
            	cardInfo = (Object) getPhoneCardMethod.invoke(null, context, 0);
            } else {
            	cardInfo = (Object) getPhoneCardMethod.invoke(null, context, 1);
            }
            
            // The getCardState lookup uses getPhoneCard's declared return type, not the runtime
            // class of cardInfo, so the method must exist on that declared type.
            Method getCardStateMethod = getPhoneCardMethod.getReturnType().getMethod("getCardState");
            Object cardState = (Object) getCardStateMethod.invoke(cardInfo);
            
            // A non-Integer state, including null, leaves the answer false; only the exact state
            // value 5 counts as present.
            if (cardState instanceof Integer) {
            	isSimCardExist = ((Integer) cardState == 5);//5表示此Sim卡可用
	        }

        }catch(Exception e){
        	if (DEBUG)
                Log.d("ACCOUNT.MultiSimUtil", "[isSimCardExist]Exception:" + e.toString());
        }
        return isSimCardExist;
    }
    
    /**
     * 初始化多Sim
     * @param context
     */
    public static void init(Context context) {
    	if (context == null) {
			if (DEBUG)
				Log.e("ACCOUNT.MultiSimUtil",
						"[init]Error : context is null!");
			throw new RuntimeException("Invalid Parameters - Context is null!");
		}
		try {
			ClassLoader cl = context.getClassLoader();
			Class dualEntryClass = cl
					.loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");
			Class dualEnvClass = cl.loadClass("com.qihoo360.mobilesafe.dual.IHostAppUtils");
			Method initMethod = dualEntryClass.getMethod(
					"init", new Class[] { Context.class, dualEnvClass });
			// The library's init receives a null IHostAppUtils; calling this before isMultiSimCard
			// lets a failure here stop later reflection there.
			initMethod.invoke(null, context, null);
		} catch (Exception e) {
			if (DEBUG)
				Log.d("ACCOUNT.MultiSimUtil", "[init]exception:" + e.toString());
			// The flag is never set back to true, so one failed init disables multi-SIM detection
			// for the rest of the process.
			multiSimAvailable = false;
		}
    }
    
    
    /**
     * MultiSim的Lib是否已存在
     * @param context
     * @return
     */
    public static boolean isMultiSimLibExist(Context context) {
    	// Only checks that the entry class loads; it neither calls init nor reads
    	// multiSimAvailable.
    	boolean isMultiSimLibExist = false;//默认不存在
    	
    	if (context == null) {
			if (DEBUG)
				Log.e("ACCOUNT.MultiSimUtil", "[isMultiSimLibExist]Error : context is null!");
			
			throw new RuntimeException("Invalid Parameters - Context is null!");
		}
    	
        try {
            ClassLoader cl = context.getClassLoader();
            //loadClass失败时自然会抛出ClassNotFoundException，被catch住，然后就可以认为该Lib不存在
            cl.loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");
            //如果走到这行，一切正常，库存在
            isMultiSimLibExist = true;
        } catch (Exception e) {
        	if (DEBUG)
                Log.d("ACCOUNT.MultiSimUtil", "[isMultiSimLibExist]MultiSim Lib Not Exist!");
        }
    	
        return isMultiSimLibExist;
    }
    
    /**
     * 检查系统是否有两个可用的Sim卡槽
     * @param context
     * @return
     */
    public static boolean isMultiSimCard(Context context) {
    	boolean isMultiSimCard = true; //默认为多tdSim卡
    	// When init has failed this returns false before the null check, so a null context does
    	// not throw in that case.
    	if(!multiSimAvailable){//此手机不支持多tdSim卡环境，下面近一步多tdSim功能的判断不需要再走一边
    		isMultiSimCard = false;
        } else {
            if (context == null) {
            	if (DEBUG)
                    Log.e("ACCOUNT.MultiSimUtil", "[isMultiSimCard]Error : context is null!");
                
                throw new RuntimeException("Invalid Parameters - Context is null!");
            }
            // count starts at 1 so a failed or non-Integer getCardCount leaves it short of 2 and
            // the result false.
            int count = 1;
            try {
                ClassLoader cl = context.getClassLoader();
                Class dualEntryClass = cl.loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");

                // getDualEnv is static; getCardCount is then looked up on its declared return type
                // and called on the returned object.
                Method dualEnvGetter = dualEntryClass.getMethod("getDualEnv", new Class[] {});
                Object dualEnv = (Object) dualEnvGetter.invoke(null);
                
                Class dualEnvClass = dualEnvGetter.getReturnType();
                Method cardCountGetter = dualEnvClass.getMethod("getCardCount");
                Object cardCount = (Object) cardCountGetter.invoke(dualEnv);
                if (cardCount instanceof Integer) {
                	count = (Integer) cardCount;
                }
            } catch (Exception e) {
            	if (DEBUG)
                    Log.d("ACCOUNT.MultiSimUtil", "[isMultiSimCard]Exception:" + e.toString());
            	isMultiSimCard = false;
            }
            // Only exactly two slots count: a count of 1 or 3 both give false.
            if(count!=2){
            	isMultiSimCard = false;
            }
        }
        return isMultiSimCard;
    }
    
    /**
     * 获取有效SIM卡槽数目
     * @param context
     * @return
     */
    public static int getSimCardCount(Context context) {
    	// Counts slots with usable cards, 0 to 2; slot 2 is checked only when isMultiSimCard
    	// reports two slots.
    	int rtnCount = 0;
    	boolean simCard1Exist = isSimCardExist(context, SimNo.SIM_1);
    	if (simCard1Exist) {
    		rtnCount++;
    	}
    	
    	// Example: slot 1 usable, two slots reported, slot 2 not usable gives 1; a null context
    	// throws from the first isSimCardExist call.
    	boolean isMultiSimCard = isMultiSimCard(context);
    	if(isMultiSimCard){
    		boolean simCard2Exist = isSimCardExist(context, SimNo.SIM_2);
    		if (simCard2Exist) {
    			rtnCount++;
    		}
    	}
    	return rtnCount;
    }
    

}
