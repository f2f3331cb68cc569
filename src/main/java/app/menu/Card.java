/*
 * Builds one memory card and runs the click logic for turning pairs. The logic shares static state
 * across all cards: current holds the single face-up card waiting for a partner, and busy blocks
 * every click. A first click makes the card current and flips it. A second click counts a move and
 * compares image ids. A match marks both cards and checks whether the board is solved. A mismatch
 * turns the cards back through FaqFlipListener.
 */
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

public final class Card {
    /**
     * While true, any click on any card is ignored. It is set when a second card is turned and
     * reset to false by the constructor.
     */
    public static boolean busy;
    public ViewAnimator animator;
    public ImageView back;
    public Context context;
    public Bitmap faceBitmap;
    public ImageView front;
    public final ImageRes model;
    public static Card current = null;
    /**
     * Values used here: 0 is face down and clickable, 1 is turned as the first of a pair, and 4 is
     * matched.
     */
    public int flipState = 0;
    public final float density;
    public CardBoard board;

    public Card(Context context, final ImageRes imageRes, final ImageView img_front, ImageView img_back, ViewAnimator viewAnimator, int margin, int width, int height, final CardBoard cardBoard) {
        // Building a card clears any leftover pair in progress and any click block from an earlier
        // board.
        Card.current = null;
        Card.busy = false;
        this.model = imageRes;
        this.board = cardBoard;
        this.front = img_front;
        this.back = img_back;
        this.animator = viewAnimator;
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        // The face bitmap is a square sized by the smaller of width and height.
        int min = Math.min(height, width);
        this.animator.setSoundEffectsEnabled(false);
        // The frame drawable is copied as a mutable ARGB bitmap, then scaled to the min by min
        // square that becomes the card face.
        Bitmap frame = BitmapFactory.decodeResource(context.getResources(), R.drawable.faq3).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap finalBitmap = Bitmap.createScaledBitmap(frame, min, min, true);
        // margin is taken on each side: with min 200 and margin 10 the image is drawn into a
        // centred 180 by 180 square.
        int imageSize = min - (margin * 2);
        Canvas canvas = new Canvas(finalBitmap);
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), imageRes.resId).copy(Bitmap.Config.ARGB_8888, true);
        Rect rect = new Rect(0, 0, image.getWidth(), image.getHeight());
        Rect rect2 = new Rect((canvas.getWidth() - imageSize) / 2, (canvas.getHeight() - imageSize) / 2, (canvas.getWidth() + imageSize) / 2, (canvas.getHeight() + imageSize) / 2);
        canvas.drawBitmap(image, rect, rect2, null);
        // Both source bitmaps are recycled after drawing; only finalBitmap stays alive as
        // faceBitmap.
        image.recycle();
        frame.recycle();

        this.faceBitmap = finalBitmap;
        this.back.setImageBitmap(finalBitmap);
        this.animator.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (Card.busy) {
                    return;
                }
                // Only face-down cards react, so clicking a card already turned or matched does
                // nothing.
                if (Card.this.flipState == 0) {
                    if (Card.current != null) {
                        Card.busy = true;
                        // A move counts each attempted pair, not each single card.
                        cardBoard.moves++;
                        // Cards pair by resource id, so any two cards built from the same drawable
                        // match.
                        if (Card.current.model.resId == imageRes.resId) {
                            Card.this.flipState = 4;
                            Card.current.flipState = 4;
                            // the board is solved once every card on it is matched
                            boolean allMatched = true;
                            // Null grid cells are skipped. The board is solved only if every
                            // non-null card is 4, including the two just set.
                            for (Card[] row : cardBoard.grid) {
                                for (Card card : row) {
                                    if (card != null) {
                                        allMatched = allMatched && card.flipState == 4;
                                    }
                                }
                            }
                            FlipAnimations.flipAndListen((ViewAnimator) view, Card.current.animator, Card.this.density, allMatched, cardBoard);
                            Card.current = null;
                            return;
                        }
                        // The sound plays only while the board is active.
                        if (cardBoard.active) {
                            SoundHelper.playSound(4);
                        }
                        // Both cards return to state 0 so they can be picked again.
                        Card.current.flipState = 0;
                        Card.this.flipState = 0;
                        // The waiting card's front image is replaced before the flip back.
                        Card.current.front.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.faq2));
                        ViewAnimator clicked = (ViewAnimator) view;
                        ViewAnimator open = Card.current.animator;
                        View currentView = clicked.getCurrentView();
                        int displayedChild = clicked.getDisplayedChild();
                        // The next child wraps around. With two children and child 1 shown, next
                        // is 0, which is less than 1, so the direction is reversed. With child 0
                        // shown, next is 1 and the direction stays 1.
                        int nextView = (displayedChild + 1) % clicked.getChildCount();
                        int direction;
                        if (nextView < displayedChild) {
                            direction = FlipDirections.reverse(1);
                        } else {
                            direction = 1;
                        }
                        Animation[] animations = FlipAnimations.createFlipAnimations(currentView, direction);
                        clicked.setOutAnimation(animations[0]);
                        clicked.setInAnimation(animations[1]);
                        // When the clicked card's in-animation ends, the listener receives the
                        // other open card so it can handle that one too.
                        animations[1].setAnimationListener(new FaqFlipListener(clicked, img_front, context, open));
                        clicked.showNext();
                        Card.current = null;
                        return;
                    }
                    if (cardBoard.active) {
                        SoundHelper.playSound(4);
                    }
                    // No card was waiting, so this becomes the first card of a pair.
                    Card.current = Card.this;
                    FlipAnimations.flipNext((ViewAnimator) view);
                    Card.this.flipState = 1;
                }
            }
        });
    }
}
