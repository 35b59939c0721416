package com.al.education.cocos;

/**
 * Calls a cocos lesson page makes on the "ailexue" object; AndroidInterface forwards each to
 * CocosWebActivity's handler.
 */
public interface IAndroidInterface {

    void startFllowRead(String str);

    void startShow(String str);

    void playRecord(String str);

    void openCamera(String str);

    void closeCamera();

    void exitGame();

    void downloadRes(String str);

    void courseType();

    void toAPI(String str);

    void goShopping(String str);

    void closePlayRecord();

    void checkResources(String str);

    void getLessonVersion(String str);

    void FaceRecognition(String str);
}
