// Stand-in for the scene recognizer's result (com.taobao.taopai.stage.scenedetect.SceneResult): SceneDetector only holds one; no member of it is called.
package com.taobao.taopai.stage.scenedetect;

public class SceneResult {
}
