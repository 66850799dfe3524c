/*
 * Lazily creates one shared holder and hands out its QSRemoteControlSDK as the IQSRemoteControlSDK
 * entry point. getRemoteControlSDK first reads the static instance under a read lock. It falls
 * back to createInstance, which takes the write lock, only when no instance exists yet. Once the
 * holder exists, every later caller returns through the cheaper read path.
 */
package com.cydelix.cbremotecontrollerv2.sdk;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class QSRemoteControlCreator {
    /**
     * Built in the constructor and never reassigned, so every caller that gets the same holder
     * also gets the same SDK object.
     */
    private QSRemoteControlSDK mRemoteControllerSDK;
    private static QSRemoteControlCreator mRemoteControlCreator = null;
    private static final ReentrantReadWriteLock f_clInstanceLock = new ReentrantReadWriteLock();

    public QSRemoteControlCreator() {
        mRemoteControllerSDK = new QSRemoteControlSDK();
    }

    public static IQSRemoteControlSDK getRemoteControlSDK() {
        QSRemoteControlCreator qsRemoteControlCreator = QSRemoteControlCreator.getInstance();
        if (qsRemoteControlCreator != null) {
            return qsRemoteControlCreator.mRemoteControllerSDK;
        }
        qsRemoteControlCreator = QSRemoteControlCreator.createInstance();
        if (qsRemoteControlCreator != null) {
            return qsRemoteControlCreator.mRemoteControllerSDK;
        }
        return null;
    }

    /**
     * Double-checked creation: the second null test under the write lock stops two racing threads
     * from each building an instance. A thread that loses the race gets the existing instance
     * back.
     */
    private static QSRemoteControlCreator createInstance() {
        QSRemoteControlCreator result = null;
        if (f_clInstanceLock != null) {
            if (mRemoteControlCreator == null) {
                f_clInstanceLock.writeLock().lock();
                if (mRemoteControlCreator == null) {
                    mRemoteControlCreator = new QSRemoteControlCreator();
                    if (mRemoteControlCreator != null) {
                        result = mRemoteControlCreator;
                    }
                }
                result = mRemoteControlCreator;
                f_clInstanceLock.writeLock().unlock();
            } else {
                result = mRemoteControlCreator;
            }
        }
        return result;
    }

    /**
     * Reading under the read lock orders this read after any write made under the write lock in
     * createInstance. It returns null until the first creation has happened.
     */
    private static QSRemoteControlCreator getInstance() {
        QSRemoteControlCreator result = null;
        f_clInstanceLock.readLock().lock();
        result = mRemoteControlCreator;
        if (mRemoteControlCreator == null) {
            result = null;
        }
        f_clInstanceLock.readLock().unlock();
        return result;
    }
}
