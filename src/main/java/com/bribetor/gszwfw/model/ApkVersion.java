/*
 * Plain holder for a version check result: a version string, a link and a description text, each
 * null until it is set.
 */
package com.bribetor.gszwfw.model;

/**
 * 版本检查结果
 */
public class ApkVersion {

	private String version;
	private String link;
	private String versionContent;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setVersionContent(String versionContent) {
		this.versionContent = versionContent;
	}
}
