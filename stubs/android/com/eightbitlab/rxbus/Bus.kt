// Stand-in for the com.eightbitlab rxbus library: an event bus on real RxJava 1. Events sent are
// passed to subscribers of Bus.bus; registerInBus keeps a subscription until unregister(owner).
package com.eightbitlab.rxbus

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

object Bus {
    private val subject = PublishSubject.create<Any>().toSerialized()
    private val owners = HashMap<Any, CompositeSubscription>()

    val bus: Observable<Any> get() = subject

    fun send(event: Any) = subject.onNext(event)

    internal fun register(owner: Any, subscription: Subscription) {
        owners.getOrPut(owner) { CompositeSubscription() }.add(subscription)
    }

    fun unregister(owner: Any) {
        owners.remove(owner)?.unsubscribe()
    }
}

fun Subscription.registerInBus(owner: Any) = Bus.register(owner, this)
