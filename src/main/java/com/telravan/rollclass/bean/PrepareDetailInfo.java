/*
 * Mutable bean for one question raised in class, with its text, picture, recorded audio, time and
 * the id of the person who answered it. All values are strings passed through unchanged.
 */
package com.telravan.rollclass.bean;

/**
 * 课堂中提出的一个问题
 */
public class PrepareDetailInfo {

	private String id;
	private String content;// 问题内容
	private String contentPic;// 问题图片
	/**
	 * All addresses sit in one string, so a reader has to split it on commas; this class does no
	 * splitting.
	 */
	private String problemAudio;// 语音地址，多个用逗号分隔
	/**
	 * Kept as the text given, with a literal T between the date and the time; nothing here parses
	 * it.
	 */
	private String problemtime;// 提问时间，如 2017-01-02T03:04:05
	private String respondent_id;// 回答人ID

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentPic() {
		return contentPic;
	}

	public void setContentPic(String contentPic) {
		this.contentPic = contentPic;
	}

	public String getProblemAudio() {
		return problemAudio;
	}

	public void setProblemAudio(String problemAudio) {
		this.problemAudio = problemAudio;
	}

	public String getProblemtime() {
		return problemtime;
	}

	public void setProblemtime(String problemtime) {
		this.problemtime = problemtime;
	}

	public String getRespondent_id() {
		return respondent_id;
	}

	public void setRespondent_id(String respondent_id) {
		this.respondent_id = respondent_id;
	}
}
