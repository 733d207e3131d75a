/*
 * Shows one announcement image full screen in a zoomable PhotoView. The relative path arrives
 * through the arguments. Glide loads it after a fixed URL prefix, using the same drawable as both
 * placeholder and error image.
 */
package com.telnovan.customer.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.telnovan.customer.R;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.http.Constants;

import java.util.Objects;

public class BroadcastPhotoFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the image path.
     */
    private static final String IMG_URI = "param3";
    private String imgUri;
    private PhotoView photoView;

    public BroadcastPhotoFragment() {
        // Required empty public constructor
    }

    public static BroadcastPhotoFragment newInstance(String uri) {
        BroadcastPhotoFragment fragment = new BroadcastPhotoFragment();
        Bundle args = new Bundle();
        args.putString(IMG_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments fails at once with a NullPointerException carrying
        // this message, so always create it through newInstance.
        Objects.requireNonNull(getArguments(),"需要传入照片路径！");
        imgUri = getArguments().getString(IMG_URI);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broadcast_photo, container, false);
        initView(view);
        return view;

    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "图片详情");
        photoView = (PhotoView)view.findViewById(R.id.photoView);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The URL is plain string concatenation, Constants.BROADCAST_DETAIL followed by the path;
        // a path already holding the prefix would end up with it twice.
        Glide.with(context)
                .load(Uri.parse(Constants.BROADCAST_DETAIL + imgUri))
                .placeholder(R.drawable.hankook1)
                .error(R.drawable.hankook1)
                .into(photoView);
    }
}
