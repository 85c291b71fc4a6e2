// Stand-in for com.like.OnLikeListener of jd-alexander's LikeButton (not served), under its obfuscated name.
package com.like;

public interface c {
    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
