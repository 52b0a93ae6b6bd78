/*
 * Runtime exception with a fixed message, thrown when the multi-SIM support library or its
 * resources are absent from the build.
 */
package com.qihoo360.accounts.exception;

/**
 * MultimSimSupport 库未安装或没有编译入资源时抛出该异常
 */
public class MultimSimSupportLibNotInstalledException extends RuntimeException {

      private static final long serialVersionUID = -4178498297791370343L;

      public MultimSimSupportLibNotInstalledException() {
            super("Not found mutil-sim support jar package!Do you forget include it in your project? Or forget to config in the proguard-project.txt?");
      }

}
