package app.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.valnolix.memorize.R;

/**
 * One memory card: back shows the framed face image, and clicks drive matching against the single
 * open card in current.
 */
public final class Card {
    public static boolean busy;
    public ViewAnimator animator;
    public ImageView back;
    public Context context;
    public Bitmap faceBitmap;
    public ImageView front;
    public final ImageRes model;
    public static Card current = null;
    public int flipState = 0;
    public final float density;
    public CardBoard board;

    public Card(Context context, final ImageRes imageRes, final ImageView img_front, ImageView img_back, ViewAnimator viewAnimator, int i, int i2, int i3, final CardBoard cardBoard) {
        // Every new card clears the shared static state, so building a board resets any pending
        // selection.
        Card.current = null;
        Card.busy = false;
        this.model = imageRes;
        this.board = cardBoard;
        this.front = img_front;
        this.back = img_back;
        this.animator = viewAnimator;
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        // The face bitmap is a square sized by the smaller of i2 and i3.
        int min = Math.min(i3, i2);
        this.animator.setSoundEffectsEnabled(false);
        ImageView imageView = this.back;
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.faq3).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap mFinalBitmap = Bitmap.createScaledBitmap(decodeResource, min, min, true);
        // i is a margin on each side: with min 200 and i 10 the image is drawn into a centred 180
        // by 180 square.
        int i4 = min - (i * 2);
        Canvas mCanvasBitmap = new Canvas(mFinalBitmap);
        Bitmap mResBitmap = BitmapFactory.decodeResource(context.getResources(), imageRes.resId).copy(config, true);
        Rect rect = new Rect(0, 0, mResBitmap.getWidth(), mResBitmap.getHeight());
        Rect rect2 = new Rect((mCanvasBitmap.getWidth() - i4) / 2, (mCanvasBitmap.getHeight() - i4) / 2, (mCanvasBitmap.getWidth() + i4) / 2, (mCanvasBitmap.getHeight() + i4) / 2);
        mCanvasBitmap.drawBitmap(mResBitmap, rect, rect2, null);
        // Both source bitmaps are recycled after drawing; only mFinalBitmap stays alive as
        // faceBitmap.
        mResBitmap.recycle();
        decodeResource.recycle();

        this.faceBitmap = mFinalBitmap;
        imageView.setImageBitmap(mFinalBitmap);
        this.animator.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                int i5;
                // While busy, clicks on every card are ignored until the running animation resets
                // the flag.
                if (Card.busy) {
                    return;
                }
                // Only a card with flipState 0 reacts; open (1) and matched (4) cards ignore
                // clicks.
                if (Card.this.flipState == 0) {
                    if (Card.current != null) {
                        Card.busy = true;
                        cardBoard.moves++;
                        // Cards match when they share the same image resource id.
                        if (Card.current.model.resId == imageRes.resId) {
                            Card.this.flipState = 4;
                            Card.current.flipState = 4;
                            // the board is solved once every card on it is matched
                            boolean allMatched = true;
                            for (Card[] row : cardBoard.grid) {
                                for (Card card : row) {
                                    if (card != null) {
                                        allMatched = allMatched && card.flipState == 4;
                                    }
                                }
                            }
                            // allMatched tells matchPair whether this pair finished the board.
                            FlipAnimations.flipAndListen((ViewAnimator) view, Card.current.animator, Card.this.density, allMatched, cardBoard);
                            Card.current = null;
                            return;
                        }
                        if (cardBoard.active) {
                            SoundHelper.playSound(4);
                        }
                        // On a mismatch both cards return to state 0 and the open card's front is
                        // reset.
                        Card.current.flipState = 0;
                        Card.this.flipState = 0;
                        Card.current.front.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.faq2));
                        ViewAnimator viewAnimator2 = (ViewAnimator) view;
                        ViewAnimator viewAnimator3 = Card.current.animator;
                        View currentView = viewAnimator2.getCurrentView();
                        int displayedChild = viewAnimator2.getDisplayedChild();
                        int nextView = (displayedChild + 1) % viewAnimator2.getChildCount();
                        viewAnimator2.getChildAt(nextView);
                        // When the next child index wraps around to a lower index, the flip
                        // direction is reversed.
                        if (nextView < displayedChild) {
                            i5 = FlipDirections.reverse(1);
                        } else {
                            i5 = 1;
                        }
                        Animation[] a2 = FlipAnimations.createFlipAnimations(currentView, i5);
                        viewAnimator2.setOutAnimation(a2[0]);
                        viewAnimator2.setInAnimation(a2[1]);
                        a2[1].setAnimationListener(new FaqFlipListener(viewAnimator2, img_front, context, viewAnimator3));
                        viewAnimator2.showNext();
                        Card.current = null;
                        return;
                    }
                    if (cardBoard.active) {
                        SoundHelper.playSound(4);
                    }
                    // First card of a pair: remember it as current and mark it open.
                    Card.current = Card.this;
                    FlipAnimations.flipNext((ViewAnimator) view);
                    Card.this.flipState = 1;
                }
            }
        });
    }
}
