/*
 * Static logging helper that writes to the console and, when enabled, to a file, tagging each
 * record with the class and method that called it. Each log call takes a fresh anonymous Logger,
 * attaches the shared FileHandler with a one-line formatter, finds the caller on the stack and
 * logs through logp. setDebug(false) turns log and setLogFile into no-ops. The file is either
 * chosen with setLogFile, which appends, or opened on first use as strings.log. The caller names
 * pass from inferCaller to logp through shared static fields.
 */
package com.mediatek.translation.misc;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class MyLogger {

    private static FileHandler fileHandler;
    private static Logger logger;
    /**
     * fileLevel filters what the file handler writes; logLevel becomes the logger level only when
     * log gets a null level.
     */
    private static Level fileLevel = Level.ALL, logLevel = Level.ALL;
    private static String cName, mName, fileName;
    private static boolean isDebug = true;
    private static boolean isFileOpen = false;

    /**
     * Also sets both levels to ALL or OFF, so a later setDebug(true) discards any custom levels.
     */
    public static void setDebug(boolean bDebug) {
        if(bDebug){
            fileLevel = Level.ALL;
            logLevel = Level.ALL;
        }else{
            fileLevel = Level.OFF;
            logLevel = Level.OFF;
        }
        isDebug = bDebug;
    }

    /**
     * 是否打开日志文件输出（不仅对自定义文件有效，调用setLogFile自动打开）
     * @param bOpen 打开或关闭
     */
    public static void setLogFileOpen(boolean bOpen){
        isFileOpen = bOpen;
    }

    /**
     * Does nothing while debug is off, so setDebug must come first. Opens the given file for
     * appending rather than truncating.
     */
    public static void setLogFile(String filePath) {
        if(!isDebug){
            return;
        }
        fileName = filePath;
        File file = new File(filePath);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                log(Level.SEVERE, "创建日志文件失败！" + ex.getMessage());
            }
        }
        try {
            // The new handler is created before the old one is closed, so if creation fails the
            // previous file stays in use.
            FileHandler handler = new FileHandler(file.getAbsolutePath(), true);
            // The handler of an earlier file is closed, which releases that file.
            close();
            fileHandler = handler;
        } catch (IOException ex) {
            log(Level.SEVERE, "创建日志文件失败！" + ex.getMessage());
        } catch (SecurityException ex) {
            log(Level.SEVERE, "创建日志文件失败！" + ex.getMessage());
        }
        isFileOpen = true;
    }

    public static void setFileLevel(Level level) {
        fileLevel = level;
    }

    public static Level getFileLevel() {
        return fileLevel;
    }

    public static void setLogLevel(Level level) {
        logLevel = level;
    }

    public static Level getLogLevel() {
        return logLevel;
    }

    public static void logw(String msg) {
        log(Level.WARNING, msg);
    }

    public static void logi(String msg) {
        log(Level.INFO, msg);
    }

    public static void loge(String msg) {
        log(Level.SEVERE, msg);
    }

    public static void loga(String msg) {
        // A record at Level.ALL shows up with the letter "A" in the file.
        log(Level.ALL, msg);
    }

    /**
     * The logger level is set to the message's own level so it never filters the message. Only the
     * file handler's fileLevel decides what reaches the file. With no handler set, the file is
     * strings.log in the working directory, truncated when created. If it can't be opened, file
     * output is turned off and the messages go to the console only.
     */
    public static void log(Level level, String msg) {
        if (!isDebug) {
            return;
        }
        try {
            // A new anonymous logger is taken on each call, so handlers added to it are not kept.
            // Its parent is the root logger, so records also reach the root's console handler.
            logger = Logger.getAnonymousLogger();
        } catch (SecurityException ex) {
            log(Level.SEVERE, "创建日志失败！");
        }
        if (level == null) {
            logger.setLevel(logLevel);
        } else {
            logger.setLevel(level);
        }

        if (isFileOpen) {
            if (fileHandler == null) {
                File file = new File(System.getProperty("user.dir") + "/strings.log");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException ex) {
                        isFileOpen = false;
                        log(Level.SEVERE, "创建默认日志文件失败！");
                    }
                }
                try {
                    fileHandler = new FileHandler(file.getAbsolutePath(), false);
                } catch (IOException ex) {
                    isFileOpen = false;
                    log(Level.SEVERE, "创建默认日志文件失败！");

                } catch (SecurityException ex) {
                    isFileOpen = false;
                    log(Level.SEVERE, "创建默认日志文件失败！");
                }
            }
        }
        if (isFileOpen) {

            // The formatter is set again on each call. Example: a WARNING "done" from com.x.Foo is
            // written as "W Foo: done".
            fileHandler.setFormatter(new Formatter() {

                @Override
                public String format(LogRecord record) {
                    String tag = record.getSourceClassName();
                    return record.getLevel().toString().substring(0, 1) + " " + tag.substring(tag.lastIndexOf(".") + 1)
                            + ": " + record.getMessage() + "\n";
                }
            });
            // fileLevel is applied on every call, so setFileLevel takes effect from the next
            // message.
            fileHandler.setLevel(fileLevel);
            logger.addHandler(fileHandler);
        }
        // Must run before logp, which reads the caller names that it stores.
        inferCaller();
        logger.logp(level, getSourceClassName(), getMethodName(), msg);
    }

    private static String getMethodName() {
        return mName;
    }

    private static String getSourceClassName() {
        return cName;
    }

    //用于获取调用者
    private static void inferCaller() {

        // Find the first frame of this class.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // The first loop stops at the first MyLogger frame, normally inferCaller itself. The
        // second loop stops at the first frame outside MyLogger, which is the code that called log
        // or one of its wrappers. If no such frame is found, the names from the previous call
        // remain.
        int ix = 0;
        for (; ix < stack.length; ix++) {
            StackTraceElement frame = stack[ix];
            String cname = frame.getClassName();
            if (cname.equals("com.mediatek.translation.misc.MyLogger")) {
                break;
            }
        }
        // Continue down the stack until we find the first caller outside this class.
        for (; ix < stack.length; ix++) {
            StackTraceElement frame = stack[ix];
            String cname = frame.getClassName();
            if (!cname.equals("com.mediatek.translation.misc.MyLogger")) {
                setSourceClassName(cname);
                setSourceMethodName(frame.getMethodName());
                break;
            }
        }
    }

    private static void setSourceClassName(String cname) {
        cName = cname;
    }

    private static void setSourceMethodName(String methodName) {
        mName = methodName;
    }

    /**
     * Does nothing when no handler exists; afterwards fileHandler still refers to the closed
     * handler.
     */
    public static void close() {
        if (fileHandler != null) {
            fileHandler.close();
        }
    }
}
