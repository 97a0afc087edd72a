package com.telravan.rollclass.mp3;

/**
 * 录音并转成 mp3 的工具。提问页面只保留了这个类型的字段，录音由 com.kubility.demo.MP3Recorder 完成。
 */
public class AudioRecorder2Mp3Util {
}
