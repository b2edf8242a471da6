package com.veldatia.bamahui.beans;

import java.io.Serializable;

/**
 * The article or question being written. It is passed through the three create steps as an
 * intent extra: step one sets the title, step two the content, step three sends both.
 */
public class Article implements Serializable {

	private ArticleType articleType;

	private String title;

	private String content;

	public ArticleType getArticleType() {
		return articleType;
	}

	public void setArticleType(ArticleType articleType) {
		this.articleType = articleType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public enum ArticleType {
		Article, Question;
	}
}
