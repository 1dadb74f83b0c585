/*
 * Receives the result of a media request and copies it into InsightRepository. Either way it
 * clears the loading flag first. A non-null list replaces the repository's medias, which are
 * re-sorted before success is posted, while a null list or a failure posts an error for the
 * observers to show.
 */
package com.ixlenex.adam.insight.media;

import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.bean.Media;
import com.ixlenex.adam.util.LogUtil;

import java.util.List;

final class MediaLoadCallback implements RequestCallback {
    private InsightRepository repository;

    MediaLoadCallback(InsightRepository r){
        this.repository = r;
    }

    @Override
    public void onSuccess(Object result) {
        List<Media> medias = (List<Media>) result;
        repository.setLoading(false);
        if (medias != null) {
            repository.medias.clear();
            repository.medias.addAll(medias);
            repository.sortMedias();

            // The Media inside the success Resource is empty; LoadStateObserver reads only the
            // status.
            repository.liveData.setValue(Resource.success(new Media()));
        } else {
            repository.liveData.setValue(Resource.error("get fail"));
        }
    }

    @Override
    public void onFailure(String error) {
        LogUtil.log(InsightRepository.TAG, error);
        repository.setLoading(false);
        repository.liveData.setValue(Resource.error(error));
    }
}
