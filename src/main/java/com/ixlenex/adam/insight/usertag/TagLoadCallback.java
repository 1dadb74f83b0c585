/*
 * Receives the result of a tagged-media request and copies it into UserTagStatsManager. Either way
 * it clears the loading flag first. A non-null list replaces the manager's tags and posts success,
 * while a null list or a failure posts an error for LoadStateObserver to show as a toast.
 */
package com.ixlenex.adam.insight.usertag;

import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.bean.Media;
import com.ixlenex.adam.util.LogUtil;

import java.util.List;

final class TagLoadCallback implements RequestCallback {
    private UserTagStatsManager repository;

    TagLoadCallback(UserTagStatsManager r){
        this.repository = r;
    }

    @Override
    public void onSuccess(Object result) {
        List<Media> medias = (List<Media>) result;
        repository.setLoading(false);
        if (medias != null) {
            repository.tags.clear();
            // The tags are stored unsorted; each TagListFragment page sorts its own copy when its
            // view is built.
            repository.tags.addAll(medias);
            // The Media inside the success Resource is empty; LoadStateObserver reads only the
            // status.
            repository.liveData.setValue(Resource.success(new Media()));
        } else {
            repository.liveData.setValue(Resource.error("get fail"));
        }
    }

    @Override
    public void onFailure(String error) {
        LogUtil.log(UserTagStatsManager.TAG, error);
        repository.setLoading(false);
        repository.liveData.setValue(Resource.error(error));
    }
}
