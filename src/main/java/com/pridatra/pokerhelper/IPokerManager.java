package com.pridatra.pokerhelper;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.pridatra.common.poker_defination.ActionResult;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.poker_defination.Hand;
import com.pridatra.common.poker_defination.Position;
import com.pridatra.common.poker_defination.RangeHand;
import com.pridatra.common.poker_defination.RiverResult;
import com.pridatra.poker.TakeCardsCallback;

import java.util.List;

/**
 * The engine's binder API, written by hand like IServiceFetcher. Stub and Proxy must agree on
 * DESCRIPTOR, the transaction codes and the order in which values are written and read.
 */
public interface IPokerManager extends IInterface {

    void reset() throws RemoteException;

    void setIntent(Intent intent) throws RemoteException;

    Intent getIntent() throws RemoteException;

    void setChannel(String channel) throws RemoteException;

    void registerCallback(TakeCardsCallback callback) throws RemoteException;

    float[] calculateOdds(Hand hand, List<Card> flop) throws RemoteException;

    float[] calculateEquity(Hand heroHand, Hand villainHand, List<Card> flop) throws RemoteException;

    float[] calculateRangeEquity(Hand heroHand, List<RangeHand> rangeHands, List<Card> flop) throws RemoteException;

    RiverResult evaluateRiver(Hand hand, List<Card> flop) throws RemoteException;

    ActionResult getAction(Position myPosition, Hand hand) throws RemoteException;

    ActionResult getActionAgainst(Position myPosition, Hand hand, Position villainPosition) throws RemoteException;

    abstract class IPokerManagerStub extends Binder implements IPokerManager {

        private static final String DESCRIPTOR = "com.pridatra.pokerhelper.IPokerManager";
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setIntent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getIntent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setChannel = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_calculateOdds = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_calculateEquity = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_calculateRangeEquity = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_evaluateRiver = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getAction = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getActionAgainst = IBinder.FIRST_CALL_TRANSACTION + 10;

        public IPokerManagerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process this returns the stub itself; otherwise a Proxy over the binder.
         */
        public static IPokerManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPokerManager) {
                return (IPokerManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_reset || code > TRANSACTION_getActionAgainst) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Parcelable result = null;
            float[] floats = null;
            switch (code) {
                case TRANSACTION_reset:
                    reset();
                    break;
                case TRANSACTION_setIntent:
                    setIntent(read(data, Intent.CREATOR));
                    break;
                case TRANSACTION_getIntent:
                    result = getIntent();
                    break;
                case TRANSACTION_setChannel:
                    setChannel(data.readString());
                    break;
                case TRANSACTION_registerCallback:
                    registerCallback(TakeCardsCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_calculateOdds:
                    floats = calculateOdds(read(data, Hand.CREATOR), data.createTypedArrayList(Card.CREATOR));
                    break;
                case TRANSACTION_calculateEquity:
                    floats = calculateEquity(read(data, Hand.CREATOR), read(data, Hand.CREATOR), data.createTypedArrayList(Card.CREATOR));
                    break;
                case TRANSACTION_calculateRangeEquity:
                    floats = calculateRangeEquity(read(data, Hand.CREATOR), data.createTypedArrayList(RangeHand.CREATOR), data.createTypedArrayList(Card.CREATOR));
                    break;
                case TRANSACTION_evaluateRiver:
                    result = evaluateRiver(read(data, Hand.CREATOR), data.createTypedArrayList(Card.CREATOR));
                    break;
                case TRANSACTION_getAction:
                    result = getAction(read(data, Position.CREATOR), read(data, Hand.CREATOR));
                    break;
                default:
                    result = getActionAgainst(read(data, Position.CREATOR), read(data, Hand.CREATOR), read(data, Position.CREATOR));
                    break;
            }
            reply.writeNoException();
            if (code == TRANSACTION_calculateOdds || code == TRANSACTION_calculateEquity || code == TRANSACTION_calculateRangeEquity) {
                reply.writeFloatArray(floats);
            } else if (code == TRANSACTION_getIntent || code >= TRANSACTION_evaluateRiver) {
                write(reply, result);
            }
            return true;
        }

        /** A nullable Parcelable: a presence flag, then its fields. */
        static void write(Parcel parcel, Parcelable value) {
            parcel.writeInt(value == null ? 0 : 1);
            if (value != null) {
                value.writeToParcel(parcel, 0);
            }
        }

        static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
            return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
        }

        private static class Proxy implements IPokerManager {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the written call and hands back the reply, positioned after its header. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private <T> T result(Parcel reply, Parcelable.Creator<T> creator) {
                try {
                    return read(reply, creator);
                } finally {
                    reply.recycle();
                }
            }

            private float[] floats(Parcel reply) {
                try {
                    return reply.createFloatArray();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                call(TRANSACTION_reset, start()).recycle();
            }

            @Override
            public void setIntent(Intent intent) throws RemoteException {
                Parcel data = start();
                write(data, intent);
                call(TRANSACTION_setIntent, data).recycle();
            }

            @Override
            public Intent getIntent() throws RemoteException {
                return result(call(TRANSACTION_getIntent, start()), Intent.CREATOR);
            }

            @Override
            public void setChannel(String channel) throws RemoteException {
                Parcel data = start();
                data.writeString(channel);
                call(TRANSACTION_setChannel, data).recycle();
            }

            @Override
            public void registerCallback(TakeCardsCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                call(TRANSACTION_registerCallback, data).recycle();
            }

            @Override
            public float[] calculateOdds(Hand hand, List<Card> flop) throws RemoteException {
                Parcel data = start();
                write(data, hand);
                data.writeTypedList(flop);
                return floats(call(TRANSACTION_calculateOdds, data));
            }

            @Override
            public float[] calculateEquity(Hand heroHand, Hand villainHand, List<Card> flop) throws RemoteException {
                Parcel data = start();
                write(data, heroHand);
                write(data, villainHand);
                data.writeTypedList(flop);
                return floats(call(TRANSACTION_calculateEquity, data));
            }

            @Override
            public float[] calculateRangeEquity(Hand heroHand, List<RangeHand> rangeHands, List<Card> flop) throws RemoteException {
                Parcel data = start();
                write(data, heroHand);
                data.writeTypedList(rangeHands);
                data.writeTypedList(flop);
                return floats(call(TRANSACTION_calculateRangeEquity, data));
            }

            @Override
            public RiverResult evaluateRiver(Hand hand, List<Card> flop) throws RemoteException {
                Parcel data = start();
                write(data, hand);
                data.writeTypedList(flop);
                return result(call(TRANSACTION_evaluateRiver, data), RiverResult.CREATOR);
            }

            @Override
            public ActionResult getAction(Position myPosition, Hand hand) throws RemoteException {
                Parcel data = start();
                write(data, myPosition);
                write(data, hand);
                return result(call(TRANSACTION_getAction, data), ActionResult.CREATOR);
            }

            @Override
            public ActionResult getActionAgainst(Position myPosition, Hand hand, Position villainPosition) throws RemoteException {
                Parcel data = start();
                write(data, myPosition);
                write(data, hand);
                write(data, villainPosition);
                return result(call(TRANSACTION_getActionAgainst, data), ActionResult.CREATOR);
            }
        }
    }
}
