package com.server;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class MyVolley {
	    private static RequestQueue mRequestQueue;
	    private static ImageLoader mImageLoader;

	    public static void init(Context context) {
	        mRequestQueue  = Volley.newRequestQueue(context);

	        mImageLoader = new ImageLoader(mRequestQueue,
	        		new LruBitmapCache());
	    }

	  	 

	    public static RequestQueue getRequestQueue() {
	        if (mRequestQueue != null) {
	            return mRequestQueue;
	        } else {
	            throw new IllegalStateException("RequestQueue not initialized");
	        }
	    }

	    /**
	     * Adds the specified request to the global queue under the given tag.
	     * @param req
	     * @param tag
	     */
	    public <T> void addToRequestQueue(Request<T> req, String tag) {
	        req.setTag(tag);
	        getRequestQueue().add(req);
	    }

	    /**
	     * Adds the specified request to the global queue without a tag.
	     * @param req
	     */
	    public <T> void addToRequestQueue(Request<T> req) {
		   
	        getRequestQueue().add(req);
	    }


	    public static ImageLoader getImageLoader() {
	        if (mImageLoader != null) {
	            return mImageLoader;
	        } else {
	            throw new IllegalStateException("ImageLoader not initialized");
	        }
	    }
	}
