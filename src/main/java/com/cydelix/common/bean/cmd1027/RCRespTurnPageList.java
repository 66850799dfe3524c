/*
 * Wraps a list of RCRespTurnPageListMedia under the JSON key PreviewList. The list is either left
 * empty for Gson parsing or built by converting each ModelMedia of a given list.
 */
package com.cydelix.common.bean.cmd1027;

import com.google.gson.annotations.SerializedName;
import com.cydelix.common.bean.media.ModelMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RCRespTurnPageList implements Serializable {
	
	@SerializedName("PreviewList")
	private List<RCRespTurnPageListMedia> previewList = new ArrayList<>();

	public RCRespTurnPageList() { }

	/**
	 * Builds a new list with one entry per input element, in input order. An empty input gives an
	 * empty list; a null input throws NullPointerException.
	 */
	public RCRespTurnPageList(List<ModelMedia> previewMediaList) {
		previewList = new ArrayList<>();
		for (int i = 0; i < previewMediaList.size(); i++) {
			RCRespTurnPageListMedia media = new RCRespTurnPageListMedia(previewMediaList.get(i));
			previewList.add(media);
		}
	}

	public List<RCRespTurnPageListMedia> getPreviewList() {
		return previewList;
	}

	public void setPreviewList(List<RCRespTurnPageListMedia> previewList) {
		this.previewList = previewList;
	}
}
