/*
 * Lists the content types of a post as lowercase string codes; fromCode turns an incoming code
 * back into a constant regardless of case.
 */
package com.taltevo.rest.forum;

/**
 * <p>帖子内容类型</p>
 * <ul>
 * <li>text: 文字</li>
 * <li>image: 图片</li>
 * <li>audio: 音频</li>
 * <li>video: 视频</li>
 * <li>rich_text: 富文本</li>
 * </ul>
 */
public enum PostContentType {
	/**
	 * Codes are lowercase and rich text uses an underscore, so "rich-text" is not recognised.
	 */
	TEXT("text"), IMAGE("image"), AUDIO("audio"), VIDEO("video"), RICH_TEXT("rich_text");
	private String code;

	private PostContentType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * Tests each constant in turn with equalsIgnoreCase; "IMAGE" gives IMAGE, while null or an
	 * unknown value such as "gif" leaves the result null.
	 */
	public static PostContentType fromCode(String code) {
		PostContentType result = null;
		if (code != null) {
			if (code.equalsIgnoreCase(TEXT.getCode())) {
				result = TEXT;
			} else if (code.equalsIgnoreCase(IMAGE.getCode())) {
				result = IMAGE;
			} else if (code.equalsIgnoreCase(AUDIO.getCode())) {
				result = AUDIO;
			} else if (code.equalsIgnoreCase(VIDEO.getCode())) {
				result = VIDEO;
			} else if (code.equalsIgnoreCase(RICH_TEXT.getCode())) {
				result = RICH_TEXT;
			}
		}
		return result;
	}
}
